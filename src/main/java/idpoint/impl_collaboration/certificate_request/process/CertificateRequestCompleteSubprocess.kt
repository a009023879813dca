/*
 * Drives the final stage of a certificate request for one workflow handle: cancel deletes the
 * workflow, and complete fetches the workflow chain. Progress is reported through updateStep. A
 * null state means idle, and cancel and complete each start only from idle. Each emits an
 * intermediate step at once, and later its async callback emits Finished with a deeplink. reset
 * cancels both operations and returns to idle, and close releases both interactors.
 */
package idpoint.impl_collaboration.certificate_request.process

import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowDeleting
import idpoint.domain_usecase.certificate_request.CertificateRequestStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

class CertificateRequestCompleteSubprocess(
  val workflowHandle: Int,
  infrastructureRepositoryCtor: () -> InfrastructureRepository,
  persistenceRepositoryCtor: () -> PersistenceRepository,
  workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
  workflowDeletingCtor: (Int) -> WorkflowDeleting
) : AutoCloseable {

    var updateStep: ((step: CertificateRequestStep) -> Unit)? = null

    private var state: State? = null

    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val persistenceRepository = persistenceRepositoryCtor()
    private val workflowChainFetching = workflowChainFetchingCtor(workflowHandle)
    private val workflowDeleting = workflowDeletingCtor(workflowHandle)


    override fun close() {
        workflowChainFetching.close()
        workflowDeleting.close()
    }


    /**
     * Ignored unless idle. The delete callback marks the process finished and points the user to
     * the default union deeplink.
     */
    fun cancel() {

        if (state != null) {
            return
        } else {
            workflowDeleting.isActive
        }

        workflowDeleting.delete {

            state = State.FINISHED

            val unionDeeplink: String = infrastructureRepository.unionDeeplink(null)
            updateStep?.invoke(CertificateRequestStep.Finished(unionDeeplink))
        }

        // Set after the delete request is registered, so while it is pending, further cancel or
        // complete calls see a non-null state and return.
        state = State.DELETING
        updateStep?.invoke(CertificateRequestStep.Canceling)
    }

    fun complete() {

        if (state != null) {
            return
        } else {
            workflowChainFetching.isActive
        }

        workflowChainFetching.fetchChain { workflowsWithWizard ->

            state = State.FINISHED


            // Picks the first executable workflow after this one in the chain; it is null when
            // none follows.
            val workflowWithUnion = workflowsWithWizard.workflows.firstExecutableWorkflowAfter(workflowHandle)

            //  Вручную сбрасываем время жизни объединения следующего процесса

            workflowWithUnion?.union?.handle?.let {
                persistenceRepository.resetUnionLife(it)
            }


            val actualUnionDeeplink: String? = if (workflowWithUnion == null) {
                null
            } else {
                infrastructureRepository.workflowDeeplink(workflowWithUnion)
            }
            // Falls back to the default union deeplink when no following workflow exists, so
            // Finished always carries a non-null link.
            val unionDeeplink: String = actualUnionDeeplink ?: infrastructureRepository.unionDeeplink(null)
            updateStep?.invoke(CertificateRequestStep.Finished(unionDeeplink))
        }

        state = State.INFO
        updateStep?.invoke(CertificateRequestStep.PrepareCertificateIssuing)
    }

    /**
     * Unlike cancel and complete, this runs in any state and finishes at once without touching
     * either interactor.
     */
    fun interrupt() {
        state = State.FINISHED

        val unionDeeplink: String = infrastructureRepository.unionDeeplink(null)
        updateStep?.invoke(CertificateRequestStep.Finished(unionDeeplink))
    }

    fun reset() {
        workflowChainFetching.cancel()
        workflowDeleting.cancel()

        state = null
    }


    private enum class State {
        INFO,
        DELETING,
        FINISHED
    }
}

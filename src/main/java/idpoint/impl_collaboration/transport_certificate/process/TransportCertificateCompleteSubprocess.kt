/*
 * Drives the completion step of a transport certificate workflow. complete() fetches the
 * workflow's full info and then its workflow chain, and uses both to pick either a deeplink to
 * report or a chain to hand to a wizard callback. Progress goes out through updateProcessStep as
 * InfoFetching, Ready or Finished. A nullable State enforces the call order: complete only starts
 * from null, the fetch callbacks expect INFO, and finish acts only in READY. reset cancels pending
 * fetches and clears the gathered values, while close closes both fetchers.
 */
package idpoint.impl_collaboration.transport_certificate.process

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_usecase.transport_certificate.TransportCertificateStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

class TransportCertificateCompleteSubprocess internal constructor(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
) : AutoCloseable {

    /**
     * Receives every step this subprocess reports. While it is null, steps are dropped.
     */
    var updateProcessStep: ((TransportCertificateStep) -> Unit)? = null

    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor()
    private val persistenceRepository: PersistenceRepository = persistenceRepositoryCtor()
    private val workflowChainFetching: WorkflowChainFetching = workflowChainFetchingCtor(workflowHandle)
    private val workflowFullInfoFetching: WorkflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    /**
     * Null means idle. INFO means fetching is underway, and READY means a result has been reported
     * and finish may run.
     */
    private var state: State? = null

    private var wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null
    private var chain: IDPointWorkflowsWithWizard? = null
    private var unionHandle: Int? = null
    private var followingLink: String? = null
    /**
     * True only when the fetched workflow state is COMPLETE. It becomes the successfully flag of
     * the Ready step.
     */
    private var successfullyCompleted: Boolean = false

    fun complete(wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null) {
        // A second call is ignored while a fetch or a result is still pending.
        if (state != null) return

        this.wizardCompletion = wizardCompletion

        workflowFullInfoFetching.fetchFullInfo { (fullInfo, taskInfo, union) ->
            assert(state == State.INFO)

            unionHandle = union?.handle
            // Resets union life for the fetched union handle, or for null when the workflow has no
            // union.
            persistenceRepository.resetUnionLife(unionHandle = union?.handle)

            followingLink = taskInfo.followingLink
            successfullyCompleted = fullInfo.fullInfo.state == IDPointWorkflowState.COMPLETE

            // The chain is fetched only after the full info arrives, so handleCompleting sees
            // followingLink, unionHandle and successfullyCompleted already set.
            workflowChainFetching.fetchChain { chain ->
                assert(state == State.INFO)

                this.chain = chain
                handleCompleting()
            }
        }

        state = State.INFO
        updateProcessStep?.invoke(TransportCertificateStep.InfoFetching)
    }

    fun finish() {
        if (state != State.READY) return
        state = null

        // The chain is taken before clearValues wipes the fields. If no chain was fetched, the
        // wizard receives an empty IDPointWorkflowsWithWizard.
        val wizardCompletion = wizardCompletion
        if (wizardCompletion != null) {
            val chain = chain ?: IDPointWorkflowsWithWizard()
            clearValues()
            wizardCompletion(chain)
        } else {
            clearValues()
            updateProcessStep?.invoke(TransportCertificateStep.Finished())
        }
    }

    /**
     * Returns to idle without reporting any step, so a later complete() starts over.
     */
    fun reset() {
        state = null
        clearValues()
        workflowChainFetching.cancel()
        workflowFullInfoFetching.cancel()
    }

    override fun close() {
        workflowChainFetching.close()
        workflowFullInfoFetching.close()
    }

    private fun clearValues() {
        wizardCompletion = null
        chain = null
        unionHandle = null
        followingLink = null
        successfullyCompleted = false
    }

    // With a wizard completion and no following link the subprocess finishes right away.
    private fun handleCompleting() {
        assert(state == State.INFO)

        if (wizardCompletion != null) {
            if (followingLink != null) {
                ready()
            } else {
                // State is set to READY so that finish passes its guard. The wizard then gets the
                // chain without any Ready step being reported.
                state = State.READY
                finish()
            }
            return
        }

        // Without a wizard, this picks the first executable workflow after this handle. The result
        // is null when there is no chain or no such workflow.
        val workflowWithUnion = chain?.workflows?.firstExecutableWorkflowAfter(workflowHandle)
        ready(workflowWithUnion)
    }

    private fun ready(nextWorkflow: IDPointWorkflowWithUnion? = null) {
        assert(state == State.INFO)
        state = State.READY

        // With a wizard, followingLink is passed on unchanged. Otherwise the deeplink targets the
        // next workflow, or falls back to the union (unionHandle may be null).
        val deeplink = when {
            wizardCompletion != null -> followingLink
            nextWorkflow != null -> {
                infrastructureRepository.workflowDeeplink(
                    workflowWithUnion = nextWorkflow,
                    followingLink = followingLink,
                )
            }
            else -> infrastructureRepository.unionDeeplink(unionHandle, followingLink)
        }

        updateProcessStep?.invoke(
            TransportCertificateStep.Ready(
                successfully = successfullyCompleted,
                command = deeplink,
            )
        )
    }

    private enum class State {
        INFO,
        READY,
    }
}

/*
 * Drives the closing stage of a signature workflow. complete() starts a nested fetch of documents,
 * then full info, then the workflow chain, storing the union handle, following link, completion
 * flag and chain in mutable fields. When the chain arrives, handleCompleting either finishes at
 * once or reports a Ready step with a deeplink to what comes next. finish() then passes the chain
 * to the wizard callback or reports Finished. reset() clears everything and cancels the fetchers,
 * and the state field blocks repeated complete() or finish() calls.
 */
package idpoint.impl_collaboration.signature.process

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_usecase.signature.SignatureStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

/**
 * The three fetchers are built for workflowHandle, so one instance serves only that workflow;
 * close() closes them, but the two repositories are not closed.
 */
class SignatureCompleteSubprocess(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor:    () -> PersistenceRepository,
    workflowChainFetchingCtor:    (Int) -> WorkflowChainFetching,
    workflowDocumentsFetchingCtor: (Int) -> WorkflowDocumentsFetching,
    workflowFullInfoFetchingCtor:  (Int) -> WorkflowFullInfoFetching
) : AutoCloseable {

    /**
     * Receives progress in order: InfoFetching when complete() starts, Ready with a deeplink, and
     * Finished from finish() outside wizard mode.
     */
    var updateProcessStep: ((SignatureStep) -> Unit)? = null

    // Repository & services
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val persistenceRepository: PersistenceRepository = persistenceRepositoryCtor()
    private val workflowChainFetching = workflowChainFetchingCtor(workflowHandle)
    private val workflowDocumentsFetching = workflowDocumentsFetchingCtor(workflowHandle)
    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)

    // State
    private var state: State? = null
    /**
     * When non-null, the run is in wizard mode: the deeplink is the raw following link, and
     * finish() delivers the chain instead of reporting Finished.
     */
    private var wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null
    private var followingLink: String? = null
    private var unionHandle: Int? = null
    private var chain: IDPointWorkflowsWithWizard? = null
    private var successfullyCompleted: Boolean = false

    override fun close() {
        workflowChainFetching.close()
        workflowDocumentsFetching.close()
        workflowFullInfoFetching.close()
    }

    /**
     * Leaves state alone; callers set it themselves before or after calling this.
     */
    private fun clearValues() {
        wizardCompletion = null
        followingLink = null
        unionHandle = null
        chain = null
        successfullyCompleted = false
    }

    /**
     * Returns early while state is INFO or READY, so a second call is ignored until finish() or
     * reset() clears it.
     */
    fun complete(wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null) {
        // Not support for parallels completing workflow
        if (state != null) return

        this.wizardCompletion = wizardCompletion
        workflowDocumentsFetching.fetch {
            workflowFullInfoFetching.fetchFullInfo { info ->
                val (workflowInfo, taskInfo, associatedUnion) = info
                unionHandle = associatedUnion?.handle
                // With no associated union, this is called with a null handle.
                persistenceRepository.resetUnionLife(unionHandle)

                followingLink = taskInfo.followingLink
                successfullyCompleted = workflowInfo.fullInfo.state == IDPointWorkflowState.COMPLETE

                workflowChainFetching.fetchChain { workflowChain ->
                    chain = workflowChain
                    handleCompleting()
                }
            }
        }
        state = State.INFO
        updateProcessStep?.invoke(SignatureStep.InfoFetching)
    }

    /**
     * Finish the complete workflow
     * */
    fun finish() {
        // Do not support for self parallels invoking
        if (state != State.READY) return

        // Cleared before the callback runs, so the callback may start a new complete().
        state = null

        val wizardCompletion = wizardCompletion
        if (wizardCompletion != null) {
            // Falls back to an empty chain if no chain was stored.
            val chain = chain ?: IDPointWorkflowsWithWizard()
            // The local copies survive this clear, so the callback still gets the collected chain.
            clearValues()
            wizardCompletion(chain)
        } else {
            clearValues()
            updateProcessStep?.invoke(SignatureStep.Finished())
        }
    }

    fun reset() {
        // Manual reset
        state = null

        // Reset all collected values
        clearValues()

        // Stop all fetchings
        workflowChainFetching.cancel()
        workflowDocumentsFetching.cancel()
        workflowFullInfoFetching.cancel()
    }

    private fun handleCompleting() {
        if (wizardCompletion != null) {
            // In wizard mode with no following link, no Ready step is sent; state is forced to
            // READY only so finish()'s guard passes.
            if (followingLink == null) {
                state = State.READY
                finish()
            } else {
                ready()
            }
            return
        }

        // If the chain or its workflows are null, nextWorkflow stays null and ready() builds a
        // union deeplink instead.
        val nextWorkflow = chain?.workflows?.let { workflows ->
            workflows.firstExecutableWorkflowAfter(workflowHandle)
        }
        ready(nextWorkflow)
    }

    private fun ready(nextWorkflow: IDPointWorkflowWithUnion? = null) {
        state = State.READY

        // Build deeplink for the next workflow (or next union)
        val nextDeeplink: String? = when {
            // For example, in wizard mode with followingLink "x", the Ready step carries "x"
            // unchanged and neither helper is called.
            wizardCompletion != null -> followingLink
            nextWorkflow != null     -> infrastructureRepository.workflowDeeplink(
                workflowWithUnion = nextWorkflow,
                followingLink = followingLink
            )
            else -> infrastructureRepository.unionDeeplink(
                unionHandle = unionHandle,
                followingLink = followingLink
            )
        }

        updateProcessStep?.invoke(SignatureStep.Ready(successfullyCompleted, nextDeeplink))
    }

    // Nested
    private enum class State {
        INFO, READY
    }
}

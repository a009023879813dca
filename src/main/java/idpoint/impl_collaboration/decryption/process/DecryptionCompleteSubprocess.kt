/*
 * Runs the last phase of decrypting one workflow. complete() nests three asynchronous fetches
 * (documents, then full info, then the workflow chain), storing the union handle, following link,
 * completion flag and chain as results arrive, and reports InfoFetching. Once the chain arrives,
 * handleCompleting() either hands control to a wizard callback or finds the next executable
 * workflow and publishes a Ready step carrying a deeplink. finish() acts only after READY: it
 * returns to idle and either invokes the wizard callback or reports Finished. reset() cancels
 * pending fetches and clears stored values, and close() releases the three fetchers.
 */
package idpoint.impl_collaboration.decryption.process

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_usecase.decryption.DecryptionStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

/**
 * Each fetcher is built once from its factory with workflowHandle, so an instance only ever serves
 * that one workflow.
 */
internal class DecryptionCompleteSubprocess(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (workflowHandle: Int) -> WorkflowChainFetching,
    workflowDocumentsFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsFetching,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
) : AutoCloseable {
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val persistenceRepository = persistenceRepositoryCtor()
    private val workflowChainFetching = workflowChainFetchingCtor(workflowHandle)
    private val workflowDocumentsFetching = workflowDocumentsFetchingCtor(workflowHandle)
    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    /**
     * Receives the InfoFetching, Ready and Finished steps; while null, those steps are not
     * delivered anywhere.
     */
    var updateProcessStep: ((update: DecryptionStep) -> Unit)? = null

    /**
     * Null means idle: complete() starts only from idle, and finish() acts only in READY.
     */
    private var state: State? = null

    private var chain: IDPointWorkflowsWithWizard? = null

    private var followingLink: String? = null

    /**
     * True only when the fetched full info reports COMPLETE; it becomes the successfully flag of
     * the Ready step.
     */
    private var successfullyCompleted = false

    private var unionHandle: Int? = null

    private var wizardCompletion: ((data: IDPointWorkflowsWithWizard) -> Unit)? = null


    override fun close() {
        this.workflowChainFetching.close()
        this.workflowDocumentsFetching.close()
        this.workflowFullInfoFetching.close()
    }

    private fun clearValues() {
        this.wizardCompletion = null
        this.followingLink = null
        this.unionHandle = null
        this.chain = null
        this.successfullyCompleted = false
    }

    /**
     * Calls made while a run is already in progress are ignored. Whether a callback is passed
     * decides, in handleCompleting and ready, between wizard hand-off and deeplink navigation.
     */
    fun complete(wizardCompletion: ((data: IDPointWorkflowsWithWizard) -> Unit)? = null) {
        if (this.state != null){
            return
        }
        this.wizardCompletion = wizardCompletion
        this.workflowDocumentsFetching.fetch {
            this.workflowFullInfoFetching.fetchFullInfo { (fullInfo, taskInfo, union) ->
                this.unionHandle = union?.handle
                // Called even when no union came back, in which case the handle passed is null.
                this.persistenceRepository.resetUnionLife(unionHandle = this.unionHandle)
                this.followingLink = taskInfo.followingLink
                this.successfullyCompleted = fullInfo.fullInfo.state == IDPointWorkflowState.COMPLETE
                this.workflowChainFetching
                    .fetchChain { chain ->
                        this.chain = chain
                        this.handleCompleting()
                    }
            }
        }
        this.state = State.INFO
        this.updateProcessStep?.invoke(DecryptionStep.InfoFetching)
    }

    fun finish() {
        if (this.state != State.READY) {
            return
        }
        // State returns to null before the callback runs, so complete() may be started again from
        // inside it.
        this.state = null
        this.wizardCompletion?.let { completion ->
            val wizard = this.chain ?: IDPointWorkflowsWithWizard()
            this.clearValues()
            return completion(wizard)
        }
        this.clearValues()
        this.updateProcessStep?.invoke(DecryptionStep.Finished())
    }

    /**
     * Clears state and values first, then cancels all three fetchers; complete() may be called
     * again afterwards.
     */
    fun reset() {
        this.state = null
        this.clearValues()
        this.workflowChainFetching.cancel()
        this.workflowDocumentsFetching.cancel()
        this.workflowFullInfoFetching.cancel()
    }

    /**
     * In wizard mode, a following link produces a Ready step, while a missing link skips Ready and
     * goes straight to finish(), which invokes the callback. Otherwise the first executable
     * workflow after workflowHandle in the chain, or null, selects the deeplink.
     */
    private fun handleCompleting() {
        if (this.wizardCompletion != null) {
            this.followingLink
                ?.let {
                    ready()
                    return@handleCompleting
                } ?: run {
                this.state = State.READY
                this.finish()
                return@handleCompleting
            }
        }
        val nextWorkflow = chain
            ?.workflows
            ?.firstExecutableWorkflowAfter(workflowHandle = workflowHandle)
        ready(nextWorkflow = nextWorkflow)
    }

    private fun ready(nextWorkflow: IDPointWorkflowWithUnion? = null) {
        this.state = State.READY
        // Precedence: wizard mode passes the following link as is, which may be null; otherwise a
        // deeplink to the next workflow; otherwise a union deeplink, built even when unionHandle
        // is null.
        val deepLink = when {
            this.wizardCompletion != null -> this.followingLink
            nextWorkflow != null -> this.infrastructureRepository.workflowDeeplink(
                nextWorkflow,
                followingLink = this.followingLink,
            )
            else -> this.infrastructureRepository.unionDeeplink(this.unionHandle, this.followingLink)
        }
        this.updateProcessStep?.invoke(
            DecryptionStep.Ready(
                successfully = this.successfullyCompleted,
                command = deepLink,
            ),
        )
    }

    private enum class State {
        INFO,
        READY,
    }
}

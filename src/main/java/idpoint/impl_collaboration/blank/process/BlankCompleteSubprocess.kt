/*
 * Runs the completion of one workflow. It fetches full info, then the workflow chain. It then
 * reports a Ready step with a deeplink, or finishes at once for a wizard with no following link.
 * Results from the two fetches are kept in fields until finish or reset clears them. complete
 * moves the state to INFO; finish acts only in READY.
 */
package idpoint.impl_collaboration.blank.process

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_usecase.blank.BlankStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

internal class BlankCompleteSubprocess(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
) : AutoCloseable {

    private enum class State {
        INFO,
        READY,
    }

    var updateProcessStep: ((BlankStep) -> Unit)? = null

    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val persistenceRepository = persistenceRepositoryCtor()
    private val workflowChainFetching = workflowChainFetchingCtor(workflowHandle)
    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)

    private var state: State? = null

    /**
     * These four fields hold the data of one completion cycle. clearValues wipes them together on
     * finish and reset.
     */
    private var wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null
    private var unionHandle: Int? = null
    private var chain: IDPointWorkflowsWithWizard? = null
    private var followingLink: String? = null

    override fun close() {
        workflowChainFetching.close()
        workflowFullInfoFetching.close()
    }

    private fun clearValues() {
        wizardCompletion = null
        unionHandle = null
        chain = null
        followingLink = null
    }

    fun complete(wizardCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null) {
        // While INFO or READY, further complete calls are ignored. The first caller's
        // wizardCompletion stays in effect.
        state?.run { return }

        this.wizardCompletion = wizardCompletion

        workflowFullInfoFetching.isActive

        // The chain fetch starts only inside the full-info callback. This keeps unionHandle and
        // followingLink set before handleCompletion reads them.
        workflowFullInfoFetching.fetchFullInfo { (_, taskInfo, union) ->
            unionHandle = union?.handle
            // Called with the fetched union handle, or with null when the workflow has no union.
            persistenceRepository.resetUnionLife(unionHandle)
            followingLink = taskInfo.followingLink

            workflowChainFetching.isActive

            workflowChainFetching.fetchChain { chain ->
                this.chain = chain
                handleCompletion()
            }
        }

        state = State.INFO
        updateProcessStep?.invoke(BlankStep.InfoFetching)
    }

    fun finish() {
        // Runs only once per READY cycle: state is set to null at once, so a repeated finish
        // returns early.
        if (state != State.READY) return
        state = null

        // A local copy is needed because clearValues sets the field to null before the callback is
        // called.
        val wizardCompletion = wizardCompletion
        if (wizardCompletion != null) {
            // With no fetched chain, the wizard callback gets a newly created empty
            // IDPointWorkflowsWithWizard, never null.
            val chain = chain ?: IDPointWorkflowsWithWizard()
            clearValues()
            wizardCompletion(chain)
        } else {
            clearValues()
            updateProcessStep?.invoke(BlankStep.Finished)
        }
    }

    fun reset() {
        state = null
        clearValues()
        workflowChainFetching.cancel()
        workflowFullInfoFetching.cancel()
    }

    private fun handleCompletion() {
        // In wizard mode the chain is not searched for a next workflow. With no following link it
        // finishes straight away and calls the wizard callback, without emitting a Ready step.
        if (wizardCompletion != null) {
            followingLink ?: run {
                state = State.READY
                finish()
                return
            }

            ready()
            return
        }

        val nextWorkflow =
            chain?.workflows?.firstExecutableWorkflowAfter(workflowHandle)
        ready(nextWorkflow)
    }

    private fun ready(nextWorkflow: IDPointWorkflowWithUnion? = null) {
        state = State.READY

        // Deeplink choice: in wizard mode, the raw following link. Otherwise, a deeplink to the
        // next workflow if one was found. If neither, a union deeplink built from unionHandle,
        // which may be null.
        val deeplink =
            if (wizardCompletion != null) {
                followingLink
            } else if (nextWorkflow != null) {
                infrastructureRepository.workflowDeeplink(
                    workflowWithUnion = nextWorkflow,
                    followingLink = followingLink,
                )
            } else {
                infrastructureRepository.unionDeeplink(
                    unionHandle = unionHandle,
                    followingLink = followingLink,
                )
            }

        updateProcessStep?.invoke(BlankStep.Ready(deeplink))
    }
}

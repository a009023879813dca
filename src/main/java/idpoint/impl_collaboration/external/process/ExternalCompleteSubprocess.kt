/*
 * Completes an external task for one workflow by fetching the workflow's full info and then its
 * chain. It ends either by emitting a Ready step with a deep link or by handing the chain to a
 * wizard completion callback. The state moves from none to INFO in complete, to READY once both
 * fetches return, and back to none in finish or reset. Values gathered between the two fetches
 * live in private fields that clearValues wipes.
 */
package idpoint.impl_collaboration.external.process

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_usecase.external.ExternalStep
import idpoint.impl_common.helper.firstExecutableWorkflowAfter
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink

class ExternalCompleteSubprocess(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (workflowHandle: Int) -> WorkflowChainFetching,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
): AutoCloseable {

    //region Parameters - Public
    var updateProcessStep: ((step: ExternalStep) -> Unit)? = null
    //endregion

    //region AutoCloseable
    override fun close() {
        workflowChainFetching.close()
        workflowFullInfoFetching.close()
    }
    //endregion

    //region Public
    private fun clearValues() {
        // Wipes every value gathered by complete; finish and reset both call it, so a later
        // complete starts from empty values.
        wizardCompletion = null
        followingLink = null
        unionHandle = null
        chain = null
        successfullyCompleted = false
    }

    fun complete(wizardCompletion: ((workflows: IDPointWorkflowsWithWizard) -> Unit)? = null,) {
        // Ignored while a completion is in progress or waiting in READY; finish or reset must run
        // first.
        if (state != null) return

        // Stored here because handleCompleting and ready read it later, when the chain fetch
        // returns.
        this.wizardCompletion = wizardCompletion
        workflowFullInfoFetching.isActive
        workflowFullInfoFetching.fetchFullInfo { (info, taskInfo, union) ->
            @Suppress("UNUSED_VARIABLE")
            val priorUnionHandle = unionHandle
            unionHandle = union?.handle

            // The union handle, which may be null, is passed to persistence before the chain is
            // fetched.
            persistenceRepository.resetUnionLife(unionHandle)

            @Suppress("UNUSED_VARIABLE")
            val priorFollowingLink = followingLink
            followingLink = taskInfo.followingLink

            // Success means the fetched state is exactly COMPLETE; any other state still leads to
            // Ready, with successfully set to false.
            successfullyCompleted = info.fullInfo.state == IDPointWorkflowState.COMPLETE

            workflowChainFetching.isActive
            // The chain fetch starts only inside the info callback, so handleCompleting sees the
            // union, link and success values from this run.
            workflowChainFetching.fetchChain { chain ->
                @Suppress("UNUSED_VARIABLE")
                val priorChain = this@ExternalCompleteSubprocess.chain
                this@ExternalCompleteSubprocess.chain = chain

                handleCompleting()
            }
        }
        state = State.INFO
        updateProcessStep?.invoke(ExternalStep.InfoFetching)
    }

    fun finish() {
        // Only a READY subprocess can finish; otherwise the call does nothing.
        if (state != State.READY) return

        state = null

        // With a wizard callback, the chain is captured before clearValues and passed to the
        // callback; if no chain arrived, an empty IDPointWorkflowsWithWizard is passed instead. No
        // Finished step is emitted on this path.
        wizardCompletion?.let { receiver ->
            val wizard =
                chain ?: IDPointWorkflowsWithWizard()
            clearValues()

            return receiver(wizard)
        }

        clearValues()
        updateProcessStep?.invoke(ExternalStep.Finished())
    }

    fun reset() {
        state = null
        clearValues()
        workflowChainFetching.cancel()
        workflowFullInfoFetching.cancel()
    }
    //endregion

    //region Private
    private fun handleCompleting() {
        // Wizard case, for example with followingLink "x": ready() emits Ready with command "x"
        // and waits for finish. With no following link, it sets READY and finishes at once, so the
        // wizard callback runs without any Ready step.
        if (wizardCompletion != null) {
            followingLink?.also {
                ready()
            } ?: run {
                this.state = State.READY
                finish()
            }

            return
        }

        // Without a wizard callback, the next executable workflow after this handle is looked up
        // in the chain; a null chain, or no such workflow, gives null.
        ready(nextWorkflow = chain?.workflows?.firstExecutableWorkflowAfter(workflowHandle))
    }

    private fun ready(nextWorkflow: IDPointWorkflowWithUnion? = null) {
        state = State.READY

        // Link choice: with a wizard callback, the following link itself. With a next workflow, a
        // workflow deep link. Otherwise, a union deep link. Both deep links are built with the
        // following link.
        val deepLink = when {
            wizardCompletion != null -> followingLink
            nextWorkflow != null -> infrastructureRepository.workflowDeeplink(workflowWithUnion = nextWorkflow, followingLink = followingLink)
            else -> infrastructureRepository.unionDeeplink(unionHandle = unionHandle, followingLink = followingLink)
        }

        updateProcessStep?.invoke(ExternalStep.Ready(successfully = successfullyCompleted, command = deepLink))
    }
    //endregion

    //region State
    private enum class State {
        INFO, READY,
    }
    private var state: State? = null
    //endregion

    //region Properties - Private
    private var followingLink: String? = null
    private var wizardCompletion: ((workflows: IDPointWorkflowsWithWizard) -> Unit)? = null
    private var unionHandle: Int? = null
    private var chain: IDPointWorkflowsWithWizard? = null
    private var successfullyCompleted: Boolean = false
    //endregion

    //region Repositories
    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor()
    private val persistenceRepository: PersistenceRepository = persistenceRepositoryCtor()
    private val workflowChainFetching = workflowChainFetchingCtor(workflowHandle)
    private val workflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    //endregion

}

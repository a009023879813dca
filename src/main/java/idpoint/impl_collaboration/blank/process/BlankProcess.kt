/*
 * Tracks one workflow, identified by its handle, and turns its state into BlankStep values for an
 * observer. On construction it fetches the full info once. A finished workflow goes straight to
 * completion, or to a chain fetch whose result goes to the wizard handler when one is given.
 * Otherwise it listens for state changes, and each new state resets both subprocesses and
 * dispatches: ACTIVE launches the active subprocess; COMPLETE, REJECT, ERROR and CANCELED stop
 * listening and run the complete subprocess; every other state reports Unknown. The subprocesses
 * push their steps back through updateProcessStep callbacks, and close releases the three fetchers
 * and both subprocesses.
 */
package idpoint.impl_collaboration.blank.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.datedState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_usecase.blank.BlankCommand
import idpoint.domain_usecase.blank.BlankStep

class BlankProcess(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    val wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null
) : AutoCloseable {
    private val chainFetching = workflowChainFetchingCtor(workflowHandle)
    private val infoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    private val stateListening = workflowStateListeningCtor(workflowHandle)
    
    private val activeSubprocess = BlankActiveSubprocess(workflowHandle, workflowFullInfoFetchingCtor)
    private val completeSubprocess = BlankCompleteSubprocess(
        workflowHandle,
        infrastructureRepositoryCtor,
        persistenceRepositoryCtor,
        workflowChainFetchingCtor,
        workflowFullInfoFetchingCtor
    )
    
    /**
     * On assignment, the setter immediately replays the current step to the new observer. An
     * observer attached after construction, when launch has already run, therefore still learns
     * the present step.
     */
    var stepObserver: ((BlankStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }
    /**
     * Starts as InfoFetching. Every assignment notifies the observer, even if the value is
     * unchanged, and nothing is sent while no observer is set.
     */
    private var step: BlankStep = BlankStep.InfoFetching
        set(value) {
            field = value
            stepObserver?.invoke(value)
        }
    
    /**
     * Holds the last state handled and is null until the first fetch. updateState compares against
     * it to drop repeated updates.
     */
    private var datedState: IDPointWorkflowDatedState? = null
    
    init {
        // Both callbacks are wired before launch() so that steps a subprocess reports during the
        // first dispatch reach the step setter.
        activeSubprocess.updateProcessStep = { step = it }
        completeSubprocess.updateProcessStep = { step = it }
        
        launch()
    }

    private fun resetSubprocess() {
        activeSubprocess.reset()
        completeSubprocess.reset()
    }

    override fun close() {
        chainFetching.close()
        infoFetching.close()
        stateListening.close()
        activeSubprocess.close()
        completeSubprocess.close()
    }
    
    fun command(command: BlankCommand) {
        performCommand(command)
    }
    
    /**
     * Asks the listener to emit its state again. If the emitted state equals datedState,
     * updateState ignores it.
     */
    fun updateState() {
        stateListening.forceListeningState()
    }

    private fun launch() {
        infoFetching.isActive
        infoFetching.fetchFullInfo { (workflow, _) ->
            val newState = workflow.fullInfo.datedState

            // A finished workflow is not listened to; it completes or hands over to the wizard
            if (newState.state.isFinished) {
                // Stored here but not dispatched through updateState, so neither subprocess is
                // reset on this path.
                datedState = newState

                if (wizardHandler == null) {
                    complete()
                } else {
                    chainFetching.fetchChain { wizardHandler.invoke(it) }
                }
            } else {
                stateListening.isActive
                stateListening.listenState { updateState(it) }
                updateState(newState)
            }
        }
    }

    /**
     * Without a wizard handler nothing is fetched. Otherwise any chain fetch in progress is
     * cancelled before a new one starts.
     */
    private fun updateChain() {
        if (wizardHandler == null) return
        chainFetching.cancel()
        chainFetching.fetchChain { wizardHandler.invoke(it) }
    }

    private fun updateState(newState: IDPointWorkflowDatedState) {
        // A state equal to the stored one returns early, so subprocesses are not reset or
        // relaunched for a repeat.
        if (datedState == newState) return

        datedState = newState
        // Both subprocesses are reset before dispatch so that work from the previous state does
        // not continue under the new one.
        resetSubprocess()

        when (val state = newState.state) {
            IDPointWorkflowState.START -> unknown()
            IDPointWorkflowState.VALIDATION -> unknown()
            IDPointWorkflowState.ACTIVE -> active()
            IDPointWorkflowState.WAIT_SECRET_KEY -> unknown()
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> unknown()
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO -> unknown()
            IDPointWorkflowState.WAIT_SCAN_UPLOAD -> unknown()
            IDPointWorkflowState.WAIT_PKCS10 -> unknown()
            IDPointWorkflowState.CERTIFICATE_ISSUE -> unknown()
            IDPointWorkflowState.WAIT_SIGNATURE -> unknown()
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> unknown()
            IDPointWorkflowState.SIGN_REJECTED -> unknown()
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> unknown()
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> unknown()
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION -> unknown()
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION -> unknown()
            IDPointWorkflowState.COMPLETE -> complete()
            IDPointWorkflowState.REJECT -> complete()
            IDPointWorkflowState.WAIT_DECRYPTION -> unknown()
            IDPointWorkflowState.ERROR -> complete()
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> unknown()
            IDPointWorkflowState.CANCELED -> complete()
        }
    }

    /**
     * Finish is the only command, and it goes to the complete subprocess.
     */
    private fun performCommand(command: BlankCommand) {
        when (command) {
            BlankCommand.Finish -> completeSubprocess.finish()
        }
    }
    
    private fun active() {
        activeSubprocess.launch()
        updateChain()
    }
    
    private fun unknown() {
        step = BlankStep.Unknown
        updateChain()
    }
    
    /**
     * Listening is cancelled first so that no later state can reset the complete subprocess. The
     * wizard handler, possibly null, is passed on, and unlike the active and unknown paths, no
     * chain is fetched here.
     */
    private fun complete() {
        stateListening.cancel()
        completeSubprocess.complete(wizardHandler)
    }
}

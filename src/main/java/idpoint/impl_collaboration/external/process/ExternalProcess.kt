/*
 * Drives one external workflow, identified by its handle. It fetches the workflow's full info
 * once. A running workflow is then followed through live state changes. A finished one either
 * shows completion or has its chain passed to the wizard handler. Each new dated state resets the
 * activity, complete and review subprocesses and chooses which one runs, and the subprocesses
 * write back into the shared step that the observer receives.
 */
package idpoint.impl_collaboration.external.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.datedState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_usecase.external.ExternalCommand
import idpoint.domain_usecase.external.ExternalStep

/** Receives the workflow chain with its wizard once the workflow is done. */
typealias OnWizardUpdated = (IDPointWorkflowsWithWizard) -> Unit

/** Receives each step the process reaches. */
typealias OnProcessStepUpdated = (ExternalStep) -> Unit

@Suppress("TooManyFunctions")
internal class ExternalProcess(
    workflowHandle: Int,
    initialState: IDPointWorkflowDatedState? = null,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    val wizardHandler: OnWizardUpdated? = null
) : AutoCloseable {

    /**
     * Setting an observer replays the current step to it at once, so a late subscriber still sees
     * the step reached before it attached.
     */
    var stepChangedObserver: OnProcessStepUpdated? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    /**
     * Stays InfoFetching until launch or a subprocess moves it; every assignment notifies the
     * observer, even one with an equal value.
     */
    var step: ExternalStep = ExternalStep.InfoFetching
        private set(value) {
            field = value
            stepChangedObserver?.invoke(step)
        }

    /**
     * Last dated state applied; updateState compares against it to drop repeats, and launch sets
     * it directly for a finished workflow.
     */
    private var datedState: IDPointWorkflowDatedState? = null

    private val chainFetching = workflowChainFetchingCtor(workflowHandle)
    private val infoFetching: WorkflowFullInfoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    private val stateListening: WorkflowStateListening = workflowStateListeningCtor(workflowHandle)
    private val activitySubprocess = ExternalActivitySubprocess(
        workflowHandle, infrastructureRepositoryCtor, workflowFullInfoFetchingCtor
    )
    private val completeSubprocess = ExternalCompleteSubprocess(
        workflowHandle = workflowHandle,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor
    )
    private val reviewSubprocess = ExternalReviewSubprocess(
        workflowHandle = workflowHandle,
        timeWaitingCtor = timeWaitingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor
    )

    /**
     * Subprocess callbacks go through the step setter so their steps reach the observer. Without a
     * wizard handler, an initial state already finished shows Finished with loadingInfo true until
     * the fetch returns. Launch runs only after this wiring.
     */
    init {
        activitySubprocess.updateProcessStep = { step = it }
        completeSubprocess.updateProcessStep = { step = it }
        if (initialState != null && initialState.state.isFinished && wizardHandler == null) {
            step = ExternalStep.Finished(loadingInfo = true)
        }
        launch()
    }

    private fun resetSubprocess() {
        activitySubprocess.reset()
        completeSubprocess.reset()
        reviewSubprocess.reset()
    }

    override fun close() {
        chainFetching.close()
        infoFetching.close()
        stateListening.close()
        activitySubprocess.close()
        completeSubprocess.close()
        reviewSubprocess.close()
    }

    fun command(command: ExternalCommand) = performCommand(command)

    fun updateState() {
        stateListening.forceListeningState()
    }

    private fun launch() {
        infoFetching.isActive
        infoFetching.fetchFullInfo { infoPair ->
            val dateInfo = infoPair.first.fullInfo.datedState
            // The fetched state is applied right after the listener is registered; if the listener
            // later reports the same dated state, the equality check in updateState makes it a
            // no-op.
            if (!dateInfo.state.isFinished) {
                stateListening.isActive
                stateListening.listenState { newState ->
                    updateState(newState)
                }
                updateState(dateInfo)
            } else {
                datedState = dateInfo
                // A finished workflow never enters the subprocesses: with no wizard handler only
                // Finished is shown, otherwise the chain is fetched for the handler.
                if (wizardHandler == null) {
                    step = ExternalStep.Finished()
                } else {
                    chainFetching.fetchChain { wizardHandler.invoke(it) }
                }
            }
        }
    }

    /**
     * Runs on each non-terminal state change; it does nothing without a wizard handler, and
     * otherwise calls cancel on the chain fetcher before starting a new fetchChain.
     */
    private fun updateChain() {
        if (wizardHandler == null) return
        chainFetching.cancel()
        chainFetching.fetchChain { wizardHandler.invoke(it) }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun updateState(datedState: IDPointWorkflowDatedState) {
        // Equal dated states are ignored, so a repeat neither resets subprocesses nor restarts a
        // review.
        if (this.datedState == datedState) return
        this.datedState = datedState
        // All three subprocesses are reset before the branch below starts one of them.
        resetSubprocess()

        when (datedState.state) {
            // Every state not handled by a subprocess shows Unknown, though the chain is still
            // refreshed.
            IDPointWorkflowState.START,
            IDPointWorkflowState.VALIDATION,
            IDPointWorkflowState.WAIT_PKCS10,
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION,
            IDPointWorkflowState.WAIT_DECRYPTION,
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS,
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.WAIT_SECRET_KEY,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD,
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION,
            IDPointWorkflowState.WAIT_SIGNATURE,
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE,
            IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.CERTIFICATE_ISSUE,
            IDPointWorkflowState.SIGN_REJECTED -> unknown()

            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> externalActivity()
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> externalReview()

            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.REJECT,
            IDPointWorkflowState.COMPLETE,
            IDPointWorkflowState.CANCELED -> complete()
        }
    }

    private fun performCommand(command: ExternalCommand) {
        when (command) {
            ExternalCommand.RefetchExternalActivity -> activitySubprocess.relaunchActivity()
            ExternalCommand.Finish -> completeSubprocess.finish()
        }
    }

    private fun externalActivity() {
        activitySubprocess.launchActivity()
        updateChain()
    }

    private fun externalReview() {
        // Review is shown at once without a description, then replaced when the review subprocess
        // delivers one.
        step = ExternalStep.Review()
        reviewSubprocess.beginReview { newDescription ->
            step = ExternalStep.Review(newDescription)
        }
        updateChain()
    }

    private fun unknown() {
        step = ExternalStep.Unknown
        updateChain()
    }

    /**
     * Cancels state listening first, then hands completion to the complete subprocess along with
     * the wizard handler, which may be null.
     */
    private fun complete() {
        stateListening.cancel()
        completeSubprocess.complete(wizardHandler)
    }
}

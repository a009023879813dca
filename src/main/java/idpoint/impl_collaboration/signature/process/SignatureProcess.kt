/*
 * Runs the signing flow for one workflow handle. It first fetches the workflow's full info. An
 * unfinished workflow is then tracked through a state listener, while a finished one only has its
 * documents fetched before it shows Finished or passes the chain to the wizard. Each new state
 * resets the signing, reject and complete subprocesses and starts the one that matches that state.
 * The subprocesses report back through callbacks wired in init, and UI commands are routed to them
 * directly.
 */
package idpoint.impl_collaboration.signature.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.datedState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_usecase.signature.SignatureCommand
import idpoint.domain_usecase.signature.SignatureStep
import kotlin.NoWhenBranchMatchedException

/**
 * Factories taking an Int are all called with workflowHandle. A non-null wizardHandler receives
 * the fetched chain instead of the step being set to Finished.
 */
class SignatureProcess(
    workflowHandle: Int,
    initialState: IDPointWorkflowDatedState? = null,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDocumentsFetchingCtor: (Int) -> WorkflowDocumentsFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (Int) -> WorkflowDocumentSignatureSending,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    val wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null
): AutoCloseable {
    // a newly set observer immediately receives the current step
    var stepChangedObserver: ((SignatureStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    /**
     * Owned by this process and closed in close(); the subprocesses build their own instances from
     * the same factories.
     */
    private val chainFetching = workflowChainFetchingCtor(workflowHandle)
    private val documentsFetching = workflowDocumentsFetchingCtor(workflowHandle)
    private val infoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    private val stateListening = workflowStateListeningCtor(workflowHandle)

    /**
     * Last state applied, compared with == in updateState to drop repeated reports; stays null
     * until the first state arrives.
     */
    private var datedState: IDPointWorkflowDatedState? = null

    /**
     * Runs on every accepted state change, before the subprocess for the new state is launched.
     */
    private fun resetSubprocess() {
        completeSubprocess.reset()
        rejectSubprocess.reset()
        signingSubprocess.reset()
    }

    /**
     * Closes the four fetchers and listener first, then the three subprocesses.
     */
    override fun close() {
        chainFetching.close()
        documentsFetching.close()
        infoFetching.close()
        stateListening.close()
        completeSubprocess.close()
        rejectSubprocess.close()
        signingSubprocess.close()
    }

    /**
     * Declared below close() but still initialized before the init block, so all three
     * subprocesses exist when launch() runs.
     */
    private val completeSubprocess = SignatureCompleteSubprocess(
        workflowHandle,
        infrastructureRepositoryCtor,
        persistenceRepositoryCtor,
        workflowChainFetchingCtor,
        workflowDocumentsFetchingCtor,
        workflowFullInfoFetchingCtor
    )

    private val rejectSubprocess = SignatureRejectSubprocess(
        workflowHandle,
        infrastructureRepositoryCtor,
        workflowDocumentsForSigningFetchingCtor,
        workflowStatusUpdatingCtor
    )

    private val signingSubprocess = SignatureSigningSubprocess(
        workflowHandle,
        cryptoCertificateVerificationCtor,
        cryptoFileSigningCtor,
        cryptoFileXMLSigningCtor,
        infrastructureRepositoryCtor,
        workflowCertificateFetchingCtor,
        workflowDocumentsForSigningFetchingCtor,
        workflowDocumentSignatureSendingCtor,
        workflowFullInfoFetchingCtor,
        workflowStatusUpdatingCtor
    )

    /**
     * Starts as InfoFetching; the private setter notifies the observer on every assignment,
     * including repeats of an equal step.
     */
    var step: SignatureStep = SignatureStep.InfoFetching
        private set(value) {
            field = value
            stepChangedObserver?.invoke(value)
        }

    fun command(command: SignatureCommand) {
        performCommand(command)
    }

    /**
     * Asks the listener to report the state again; a report equal to datedState is ignored by the
     * private updateState.
     */
    fun updateState() {
        stateListening.forceListeningState()
    }

    /**
     * Called once from init. For an unfinished workflow, listening starts before the fetched state
     * is applied. A finished workflow only stores datedState and never goes through updateState,
     * so no subprocess is launched.
     */
    private fun launch() {
        infoFetching.fetchFullInfo {
            val newState = it.first.fullInfo.datedState
            if (!newState.state.isFinished) {
                stateListening.listenState {
                    updateState(it)
                }
                updateState(newState)
            } else {
                documentsFetching.fetch {
                    datedState = newState
                    if (wizardHandler == null) {
                        step = SignatureStep.Finished()
                    } else {
                        // With a wizard handler the step stays as it was, and the chain result
                        // goes straight to the handler.
                        chainFetching.fetchChain {
                            wizardHandler.invoke(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a wizard handler; otherwise it cancels any pending chain fetch and
     * starts a fresh one for the current state.
     */
    private fun updateChain() {
        wizardHandler ?: return
        chainFetching.cancel()
        chainFetching.fetchChain {
            wizardHandler.invoke(it)
        }
    }

    /**
     * Subprocess callback: null means the subprocess did not get the resulting state, so the
     * listener is asked for it again; a non-null state is applied directly.
     */
    private fun handleSubprocessUpdateWorkflowState(newDatedState: IDPointWorkflowDatedState?) {
        if (newDatedState == null) {
            stateListening.forceListeningState()
        } else {
            updateState(newDatedState)
        }
    }

    /**
     * Example: if WAIT_SIGNATURE is reported twice with an equal dated state, the second report
     * returns here. A later SIGN_REJECTED resets the subprocesses and launches the reject flow.
     */
    private fun updateState(newState: IDPointWorkflowDatedState) {
        if (datedState == newState) {
            return
        }
        datedState = newState
        resetSubprocess()
        // Lists every state explicitly with no else branch, so each state is routed on purpose.
        when (newState.state) {
            IDPointWorkflowState.WAIT_SIGNATURE -> waitSignature()
            IDPointWorkflowState.SIGN_REJECTED -> signRejected()
            // Terminal states stop listening, so no further state reaches this process, and hand
            // off to the complete subprocess.
            IDPointWorkflowState.COMPLETE,
            IDPointWorkflowState.REJECT,
            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.CANCELED -> complete()
            // States outside the signing stage set the step to Unknown.
            IDPointWorkflowState.START,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION,
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD,
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW,
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY,
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION,
            IDPointWorkflowState.WAIT_SECRET_KEY,
            IDPointWorkflowState.WAIT_PKCS10,
            IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.CERTIFICATE_ISSUE,
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE,
            IDPointWorkflowState.VALIDATION,
            IDPointWorkflowState.WAIT_DECRYPTION,
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> unknown()
        }
    }

    /**
     * Object commands are matched with ==, and RejectDocuments with is because it carries a
     * message. Rejecting goes to the signing subprocess, while RemoveSigning and RepareSigning go
     * to the reject subprocess. Any other command throws.
     */
    private fun performCommand(command: SignatureCommand) {
        when {
            command == SignatureCommand.SignDocuments -> signingSubprocess.signDocuments()
            command is SignatureCommand.RejectDocuments -> signingSubprocess.rejectDocuments(command.message)
            command == SignatureCommand.ResignDocuments -> signingSubprocess.relunch()
            command == SignatureCommand.RemoveSigning -> rejectSubprocess.removeRejects()
            command == SignatureCommand.RepareSigning -> rejectSubprocess.repareRejects()
            command == SignatureCommand.Finish -> completeSubprocess.finish()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun waitSignature() {
        signingSubprocess.launchSigning()
        updateChain()
    }

    private fun signRejected() {
        rejectSubprocess.launchReject()
        updateChain()
    }

    private fun unknown() {
        step = SignatureStep.Unknown
        updateChain()
    }

    /**
     * Unlike the other branches this does not call updateChain; wizardHandler is passed to the
     * complete subprocess.
     */
    private fun complete() {
        stateListening.cancel()
        completeSubprocess.complete(wizardHandler)
    }

    /**
     * Callbacks must be wired before launch() so that the first state's subprocess can report
     * back. Signing and reject steps are wrapped in Signing and Rejecting, while complete steps
     * are used as they are.
     */
    init {
        signingSubprocess.apply {
            updateWorkflowState = ::handleSubprocessUpdateWorkflowState
            updateProcessStep = { this@SignatureProcess.step = SignatureStep.Signing(it) }
        }
        rejectSubprocess.apply {
            updateWorkflowState = ::handleSubprocessUpdateWorkflowState
            updateProcessStep = { this@SignatureProcess.step = SignatureStep.Rejecting(it) }
        }
        completeSubprocess.apply {
            updateProcessStep = { this@SignatureProcess.step = it }
        }
        // A finished initial state with no wizard shows Finished(loadingInfo = true) while info
        // loads; the finished branch of launch() later replaces it with Finished().
        if (initialState != null && initialState.state.isFinished && wizardHandler == null) {
            step = SignatureStep.Finished(loadingInfo = true)
        }
        launch()
    }
}

/*
 * CombainProcess drives one workflow, chosen by its handle, from first fetch to completion. It
 * fetches the full info on construction. An unfinished workflow is listened to, and each new state
 * is routed to one subprocess: decryption, signing, external activity, review or completion. A
 * finished workflow only has its documents fetched. Each routing resets all subprocesses first,
 * and their progress is wrapped into a CombainStep that is published through step and
 * stepObserver. Caller commands are forwarded to the matching subprocess, and close releases every
 * fetcher and subprocess.
 */
package idpoint.impl_collaboration.combain.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.datedState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_usecase.combain.CombainCommand
import idpoint.domain_usecase.combain.CombainStep
import idpoint.impl_collaboration.decryption.process.DecryptionDecryptingSubprocess
import idpoint.impl_collaboration.external.process.ExternalReviewSubprocess
import idpoint.impl_collaboration.signature.process.SignatureSigningSubprocess

/**
 * Factories taking an Int are called with workflowHandle, and the others are passed through to the
 * subprocesses. initialState is read only in init, and wizardHandler decides whether a finished
 * workflow ends as Finished or hands its chain to the handler.
 */
class CombainProcess(
    workflowHandle: Int,
    initialState: IDPointWorkflowDatedState? = null,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileDecryptingCtor: () -> CryptoFileDecrypting,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDocumentsDecryptedSendingCtor: (Int) -> WorkflowDocumentsDecryptedSending,
    workflowDocumentsFetchingCtor: (Int) -> WorkflowDocumentsFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (Int) -> WorkflowDocumentSignatureSending,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowReissuedCertificatesFetchingCtor: (Int) -> WorkflowReissuedCertificatesFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    val wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : AutoCloseable {

    /**
     * Fetchers owned directly by this process, each built once for the handle and released in
     * close.
     */
    private val chainFetching = workflowChainFetchingCtor(workflowHandle)
    private val documentsFetching = workflowDocumentsFetchingCtor(workflowHandle)
    private val infoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    private val stateListening = workflowStateListeningCtor(workflowHandle)
    /**
     * Each subprocess gets the raw factories and builds its own collaborators, so none of them
     * shares a fetcher instance with this class.
     */
    private val completeSubprocess = CombainCompleteSubprocess(
        workflowHandle,
        infrastructureRepositoryCtor,
        persistenceRepositoryCtor,
        workflowChainFetchingCtor,
        workflowDocumentsFetchingCtor,
        workflowFullInfoFetchingCtor,
    )
    private val decryptingSubprocess = DecryptionDecryptingSubprocess(
        workflowHandle,
        cryptoCertificateVerificationCtor,
        cryptoFileDecryptingCtor,
        infrastructureRepositoryCtor,
        workflowCertificateFetchingCtor,
        workflowReissuedCertificatesFetchingCtor,
        workflowDocumentsDecryptedSendingCtor,
        workflowDocumentsForSigningFetchingCtor,
        workflowStatusUpdatingCtor
    )
    private val externalSubprocess = CombainExternalSubprocess(
        workflowHandle,
        infrastructureRepositoryCtor,
        workflowFullInfoFetchingCtor,
    )
    private val reviewSubprocess = ExternalReviewSubprocess(
        workflowHandle,
        timeWaitingCtor,
        workflowFullInfoFetchingCtor,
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
     * The state last applied by updateState, kept so that repeated deliveries of an equal state
     * are dropped. The finished branch of launch also writes it, without routing.
     */
    private var datedState: IDPointWorkflowDatedState? = null

    /**
     * Assigning an observer calls it at once with the current step, so an observer attached late
     * still learns the step. Assigning null only clears the field.
     */
    var stepObserver: ((CombainStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    /**
     * The setter notifies on every assignment, including one that repeats the current value.
     */
    var step: CombainStep = CombainStep.InfoFetching
        private set(value) {
            field = value
            stepObserver?.invoke(value)
        }

    /**
     * All subprocess callbacks are wired before launch() runs, so no state is routed before the
     * steps can be reported.
     */
    init {
        completeSubprocess.updateProcessStep = {
            step = it
        }
        // Decryption and signing can hand a new workflow state back, and it goes through the same
        // deduplicated routing as the listener's states.
        decryptingSubprocess.updateWorkflowState = ::handleSubprocessUpdateWorkflowState
        decryptingSubprocess.updateProcessStep = {
            step = CombainStep.Decrypting(it)
        }
        externalSubprocess.updateProcessStep = {
            step = CombainStep.External(it)
        }
        signingSubprocess.updateWorkflowState = ::handleSubprocessUpdateWorkflowState
        signingSubprocess.updateProcessStep = {
            step = CombainStep.Signing(it)
        }
        // At this point stepObserver is still null, so Finished(true) is only stored. An observer
        // assigned later receives it from its setter, and launch still runs, so it can later
        // replace this value with Finished() or call wizardHandler with the chain.
        if (initialState != null && initialState.state.isFinished && wizardHandler == null) {
            step = CombainStep.Finished(true)
        }
        launch()
    }

    override fun close() {
        chainFetching.close()
        documentsFetching.close()
        infoFetching.close()
        stateListening.close()
        completeSubprocess.close()
        decryptingSubprocess.close()
        externalSubprocess.close()
        reviewSubprocess.close()
        signingSubprocess.close()
    }

    fun command(command: CombainCommand) {
        performCommand(command)
    }

    /**
     * Asks the listener to deliver the state again. The result reaches the private updateState
     * only through the listenState callback that launch registers for an unfinished workflow.
     */
    fun updateState() {
        stateListening.forceListeningState()
    }

    private fun resetSubprocess() {
        completeSubprocess.reset()
        decryptingSubprocess.reset()
        externalSubprocess.reset()
        reviewSubprocess.reset()
        signingSubprocess.reset()
    }

    private fun launch() {
        infoFetching.isActive
        // The lambda destructures its argument, and fullInfo.fullInfo.datedState is the state to
        // route.
        infoFetching.fetchFullInfo { (fullInfo) ->
            val datedState = fullInfo.fullInfo.datedState
            // Listening starts before the first routing, so state changes that come after this
            // fetch also reach updateState.
            if (datedState.state.isFinished.not()) {
                stateListening.isActive
                stateListening.listenState { updateState(it) }
                updateState(datedState)
                return@fetchFullInfo
            }
            // A finished workflow is not routed: no subprocess starts, and only datedState is
            // recorded once the documents arrive.
            documentsFetching.isActive
            documentsFetching.fetch {
                this.datedState = datedState
                if (wizardHandler == null) {
                    step = CombainStep.Finished()
                } else {
                    chainFetching.fetchChain { chain ->
                        wizardHandler?.invoke(chain)
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a wizard handler. Otherwise it cancels any pending chain fetch before
     * starting one, so the handler is fed from a single fetch at a time.
     */
    private fun updateChain() {
        val wizardHandler = wizardHandler ?: return
        chainFetching.cancel()
        chainFetching.fetchChain(wizardHandler)
    }

    /**
     * A null state means the subprocess has no state to hand back, so the listener is asked to
     * fetch one instead.
     */
    internal fun handleSubprocessUpdateWorkflowState(datedState: IDPointWorkflowDatedState?) {
        if (datedState == null) {
            stateListening.forceListeningState()
            return
        }
        updateState(datedState)
    }

    private fun updateState(newState: IDPointWorkflowDatedState) {
        // Equality check: if the listener and a subprocess both report the same state, the second
        // report is ignored and the running subprocess is not reset.
        if (datedState == newState) return
        datedState = newState
        // Resetting before the when block leaves only the subprocess chosen for newState active.
        resetSubprocess()
        // For example, WAIT_SIGNATURE calls signing(), which calls launchSigning. Each step that
        // subprocess reports then appears as CombainStep.Signing, and the chain is refreshed.
        when (newState.state) {
            // These states have no subprocess here and are shown as Unknown.
            IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.CERTIFICATE_ISSUE,
            IDPointWorkflowState.SIGN_REJECTED,
            IDPointWorkflowState.START,
            IDPointWorkflowState.VALIDATION,
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE,
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION,
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION,
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.WAIT_PKCS10,
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD,
            IDPointWorkflowState.WAIT_SECRET_KEY,
            -> unknown()

            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> externalActivity()
            IDPointWorkflowState.WAIT_DECRYPTION -> decryption()
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> externalReview()
            IDPointWorkflowState.WAIT_SIGNATURE -> signing()

            // Terminal states stop the listener and leave the final step to the completion
            // subprocess.
            IDPointWorkflowState.COMPLETE,
            IDPointWorkflowState.REJECT,
            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.CANCELED,
            -> complete()
        }
    }

    /**
     * Commands are forwarded whatever the current step is. For example, SignDocuments goes to the
     * signing subprocess even while decryption is the routed state.
     */
    private fun performCommand(command: CombainCommand) = when (command) {
        CombainCommand.RepeatDecryption -> decryptingSubprocess.relunchDecrypting()
        CombainCommand.RefetchExternalActivity -> externalSubprocess.relaunchActivity()
        CombainCommand.SignDocuments -> signingSubprocess.signDocuments()
        is CombainCommand.RejectSigning -> signingSubprocess.rejectDocuments(command.message)
        CombainCommand.RepeatSigning -> signingSubprocess.relunch()
        CombainCommand.Finish -> completeSubprocess.finish()
    }

    private fun externalActivity() {
        externalSubprocess.launchActivity()
        updateChain()
    }

    private fun externalReview() {
        // An empty Review step is published first, then replaced by each value that beginReview
        // reports.
        step = CombainStep.Review()
        reviewSubprocess.beginReview {
            step = CombainStep.Review(it)
        }
        updateChain()
    }

    private fun decryption() {
        decryptingSubprocess.launchDecrypting()
        updateChain()
    }

    private fun signing() {
        signingSubprocess.launchSigning()
        updateChain()
    }

    /**
     * No subprocess runs, but the wizard chain is still refreshed so the handler sees the current
     * workflow.
     */
    private fun unknown() {
        step = CombainStep.Unknown
        updateChain()
    }

    /**
     * Unlike the other routes, this one does not call updateChain. The completion subprocess
     * receives wizardHandler and deals with it itself.
     */
    private fun complete() {
        stateListening.cancel()
        completeSubprocess.complete(wizardHandler)
    }
}

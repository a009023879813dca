/*
 * Drives the decryption of one workflow, chosen by its handle, from the first info fetch to a
 * finished step. Construction builds the fetchers from the given factories, wires both
 * subprocesses back into this class and launches at once. Full info is fetched first. An
 * unfinished workflow is then followed by state listening, where each new state resets both
 * subprocesses and routes to decrypting, completing or an unknown step. A finished workflow only
 * has its documents fetched. Progress is published through step to stepChangedObserver, commands
 * go straight to the subprocesses, and close releases every fetcher and subprocess.
 */
package idpoint.impl_collaboration.decryption.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.datedState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_usecase.decryption.DecryptionCommand
import idpoint.domain_usecase.decryption.DecryptionStep

/**
 * Each handle-taking factory is called with this instance's workflowHandle. When wizardHandler is
 * set, finished workflows hand their fetched chain to it instead of ending in a Finished step.
 */
class DecryptionProcess(
    workflowHandle: Int,
    initialState: IDPointWorkflowDatedState? = null,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileDecryptingCtor: () -> CryptoFileDecrypting,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowCertificateFetchingCtor: (workflowHandle: Int) -> WorkflowCertificateFetching,
    workflowReissuedCertificatesFetchingCtor: (workflowHandle: Int) -> WorkflowReissuedCertificatesFetching,
    workflowChainFetchingCtor: (workflowHandle: Int) -> WorkflowChainFetching,
    workflowDocumentsDecryptedSendingCtor: (workflowHandle: Int) -> WorkflowDocumentsDecryptedSending,
    workflowDocumentsFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsFetching,
    workflowDocumentsForSigningFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsForSigningFetching,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (workflowHandle: Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (workflowHandle: Int) -> WorkflowStatusUpdating,
    val wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : AutoCloseable {
    private val chainFetching = workflowChainFetchingCtor(workflowHandle)
    private val documentsFetching = workflowDocumentsFetchingCtor(workflowHandle)
    private val infoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    private val stateListening = workflowStateListeningCtor(workflowHandle)
    /**
     * Each subprocess gets only the factories it uses and builds its own instances from them,
     * apart from the fetchers held here.
     */
    private val completeSubprocess = DecryptionCompleteSubprocess(
        workflowHandle = workflowHandle,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowDocumentsFetchingCtor = workflowDocumentsFetchingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
    )
    private val decryptingSubprocess = DecryptionDecryptingSubprocess(
        workflowHandle = workflowHandle,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileDecryptingCtor = cryptoFileDecryptingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowReissuedCertificatesFetchingCtor = workflowReissuedCertificatesFetchingCtor,
        workflowDocumentsDecryptedSendingCtor = workflowDocumentsDecryptedSendingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
    )

    /**
     * Holds the last state applied, and is null until the first one. updateState compares against
     * it to drop repeats.
     */
    private var datedState: IDPointWorkflowDatedState? = null

    /**
     * A newly set observer is called at once with the current step, so a late subscriber still
     * sees the step reached so far. Setting null just detaches.
     */
    var stepChangedObserver: ((DecryptionStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    var step: DecryptionStep = DecryptionStep.InfoFetching
        /**
         * Every assignment notifies the observer, even when the new step equals the old one.
         */
        private set(value) {
            field = value
            stepChangedObserver?.invoke(value)
        }

    /**
     * The hooks are wired before launch(), so callbacks fired from the first fetches already reach
     * this class.
     */
    init {
        completeSubprocess.updateProcessStep = { step = it }
        decryptingSubprocess.updateWorkflowState = ::handleSubprocessUpdateWorkflowState
        decryptingSubprocess.updateProcessStep = { step = DecryptionStep.Decrypting(it) }
        // Property initializers run before this block, so stepChangedObserver is still null here.
        // The Finished(loadingInfo = true) step is delivered only when an observer is set later.
        if (initialState != null && initialState.state.isFinished && wizardHandler == null) {
            step = DecryptionStep.Finished(loadingInfo = true)
        }
        launch()
    }

    private fun resetSubprocess() {
        completeSubprocess.reset()
        decryptingSubprocess.reset()
    }

    override fun close() {
        chainFetching.close()
        documentsFetching.close()
        infoFetching.close()
        stateListening.close()
        completeSubprocess.close()
        decryptingSubprocess.close()
    }

    fun command(command: DecryptionCommand) = performCommand(command)

    fun updateState() {
        stateListening.forceListeningState()
    }

    private fun launch() {
        infoFetching.isActive
        // The fetch result is destructured and only its first component is used.
        infoFetching.fetchFullInfo { (info) ->
            val datedState = info.fullInfo.datedState
            if (!datedState.state.isFinished) {
                stateListening.isActive
                // The listener is registered before the fetched state is applied. Later states
                // then flow through the same updateState.
                stateListening.listenState {
                    updateState(it)
                }
                updateState(datedState)
                return@fetchFullInfo
            }
            // An already finished workflow only needs its documents, no state listening
            documentsFetching.isActive
            documentsFetching.fetch {
                // The state is stored without going through updateState, so no subprocess is reset
                // or started. A later equal state would be ignored.
                this@DecryptionProcess.datedState = datedState
                if (wizardHandler == null) {
                    step = DecryptionStep.Finished()
                    return@fetch
                }
                // In the wizard path the step is left unchanged. The chain result alone goes to
                // the handler.
                chainFetching.fetchChain(wizardHandler::invoke)
            }
        }
    }

    /**
     * Does nothing without a wizard handler. Any pending chain fetch is cancelled first, so only
     * the newest result reaches the handler.
     */
    private fun updateChain() {
        val wizardHandler = wizardHandler ?: return
        chainFetching.cancel()
        chainFetching.fetchChain(wizardHandler::invoke)
    }

    /**
     * A null from the decrypting subprocess means the new state isn't known. The listener is
     * forced to emit again instead of guessing.
     */
    private fun handleSubprocessUpdateWorkflowState(datedState: IDPointWorkflowDatedState?) {
        if (datedState == null) {
            stateListening.forceListeningState()
            return
        }
        updateState(datedState)
    }

    /**
     * Example: if the listener repeats a state equal by == to datedState, it returns here and the
     * running subprocess keeps going. A different state resets both subprocesses before routing,
     * so only the one for the new state runs.
     */
    private fun updateState(newState: IDPointWorkflowDatedState) {
        if (datedState == newState) { return }
        datedState = newState
        resetSubprocess()
        when (newState.state) {
            IDPointWorkflowState.WAIT_DECRYPTION -> decryption()
            // Terminal states go to complete(), which also stops listening, so no later state is
            // processed.
            IDPointWorkflowState.COMPLETE,
            IDPointWorkflowState.REJECT,
            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.CANCELED -> complete()
            // These states don't belong to decryption, so the step becomes Unknown while the chain
            // is still refreshed for a wizard.
            IDPointWorkflowState.START,
            IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION,
            IDPointWorkflowState.WAIT_PKCS10,
            IDPointWorkflowState.CERTIFICATE_ISSUE,
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION,
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION,
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS,
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD,
            IDPointWorkflowState.WAIT_SIGNATURE,
            IDPointWorkflowState.SIGN_REJECTED,
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW,
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.WAIT_SECRET_KEY,
            IDPointWorkflowState.VALIDATION -> unknown()
        }
    }

    /**
     * Commands act on the subprocesses directly and leave datedState untouched. Any state change
     * comes back through the subprocess callbacks.
     */
    private fun performCommand(command: DecryptionCommand) {
        when (command) {
            DecryptionCommand.Redecrypt -> decryptingSubprocess.relunchDecrypting()
            DecryptionCommand.Finish -> completeSubprocess.finish()
        }
    }

    /**
     * Decrypting starts before the wizard chain is refetched. Its progress arrives as Decrypting
     * steps through the hook set in init.
     */
    private fun decryption() {
        decryptingSubprocess.launchDecrypting()
        updateChain()
    }

    private fun unknown() {
        step = DecryptionStep.Unknown
        updateChain()
    }

    /**
     * The wizard handler, possibly null, is passed on, so the complete subprocess decides whether
     * to publish a chain or its own step.
     */
    private fun complete() {
        stateListening.cancel()
        completeSubprocess.complete(wizardHandler)
    }
}

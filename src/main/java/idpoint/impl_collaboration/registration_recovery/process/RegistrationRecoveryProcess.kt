/*
 * Runs the recovery of an interrupted registration by turning server workflow states into steps
 * shown to an observer. The state listener feeds `updateState`, which drops repeated states,
 * resets every subprocess and starts the handler for the new state. Each handler drives one
 * subprocess, and the subprocesses report their progress back through the `updateStepHandler`
 * callbacks wired in `init`. A run ends in one of three ways: `completion(true)` is passed as the
 * callback after completion, `completion(false)` after data deletion, and a stop step leaves the
 * data in place and calls nothing. Callers must `close()` the instance to release the listener and
 * all subprocesses.
 */
package idpoint.impl_collaboration.registration_recovery.process

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateIssuingRequestGenerating
import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestsSending
import idpoint.domain_interactor.identification.IdentificationChainFetching
import idpoint.domain_interactor.identification.IdentificationStateListening
import idpoint.domain_interactor.identification.IdentificationTLSCertificateIssuingRequestSending
import idpoint.domain_interactor.identification.IdentificationTLSCertificateReceiving
import idpoint.domain_interactor.identification.IdentificationTLSCertificateRequestInfoFetching
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryCommand
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep
import idpoint.impl_collaboration.registration.process.RegistrationCertificatesSubprocess
import idpoint.impl_common.subprocess.CertificateIssuingSubprocess
import idpoint.impl_common.subprocess.ClientAuthenticationSubprocess
import idpoint.impl_common.subprocess.DeleteDataSubprocess

/**
 * The constructor takes factory lambdas rather than instances. The class invokes three of them
 * itself and hands the rest to the subprocesses it builds. The same factory, for example
 * `infrastructureRepositoryCtor`, is handed to several subprocesses.
 */
class RegistrationRecoveryProcess(
    accountDeletingCtor: () -> AccountDeleting,
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    authenticationAutoCheckingSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationAutoCheckingSending,
    authenticationEBSConfirmationCodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSConfirmationCodeSending,
    authenticationEPGUExternalURLFetchingForPurposeCtor: (IDPointAuthenticationPurpose) -> AuthenticationEPGUExternalURLFetching,
    authenticationESIACodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationESIACodeSending,
    authenticationMethodsFetchingCtor: (IDPointAuthenticationPurpose) -> AuthenticationMethodsFetching,
    authenticationPassportTokenSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationPassportTokenSending,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    certificateRegistrationCtor: () -> CertificateRegistration,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCertificateIssuingRequestGeneratingCtor: () -> CryptoCertificateIssuingRequestGenerating,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    cryptoTransportCertificateIssuingRequestGeneratingCtor: () -> CryptoTransportCertificateIssuingRequestGenerating,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    identificationCertificatesIssuingRequestInfoFetchingCtor: () -> IdentificationCertificatesIssuingRequestInfoFetching,
    identificationCertificatesIssuingRequestsSendingCtor: () -> IdentificationCertificatesIssuingRequestsSending,
    identificationChainFetchingCtor: () -> IdentificationChainFetching,
    identificationRepositoryCtor: () -> IdentificationRepository,
    identificationStateListeningCtor: () -> IdentificationStateListening,
    identificationTLSCertificateIssuingRequestSendingCtor: () -> IdentificationTLSCertificateIssuingRequestSending,
    identificationTLSCertificateReceivingCtor: () -> IdentificationTLSCertificateReceiving,
    identificationTLSCertificateRequestInfoFetchingCtor: () -> IdentificationTLSCertificateRequestInfoFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    val completion: (Boolean) -> Unit
) : AutoCloseable {
    // Assigning an observer replays the current step at once, so a screen that subscribes late
    // still gets the current state. Assigning null just clears the observer.
    var stepChangeObserver: ((RegistrationRecoveryStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    // Read by the state handlers to check that the key label of the TLS certificate being issued,
    // or an already received certificate, is present before continuing.
    private val credentialRepository = credentialRepositoryCtor.invoke()
    // The single source of workflow states. It is cancelled on every terminal path, and forced to
    // deliver again by `refresh` and after the TLS request succeeds.
    private val stateListening = identificationStateListeningCtor.invoke()

    private val infrastructureRepository = infrastructureRepositoryCtor.invoke()
    // Bound to the identification purpose. Its state changes are wrapped into `Authentication`
    // steps in `init`.
    private val authenticationSubprocess = ClientAuthenticationSubprocess(
        IDPointAuthenticationPurpose.IDENTIFICATION,
        accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForPurposeCtor,
        authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor,
        infrastructureRepositoryCtor,
        lifecycleRepositoryCtor
    )
    // Reports issuing progress through the callback given in `certificateIssuing`.
    private val certificateIssuingSubprocess = CertificateIssuingSubprocess(timeWaitingCtor)
    // Used by `deleteData`, which the null-state, failure and cancel paths all reach.
    private val deleteDataSubprocess = DeleteDataSubprocess(
        accountDeletingCtor,
        authorizationRepositoryCtor,
        credentialRepositoryCtor,
        cryptoTokenDeletingCtor,
        edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor,
        infrastructureRepositoryCtor,
        lifecycleRepositoryCtor,
        persistenceRepositoryCtor
    )
    // The first stage of the `WAIT_PKCS10` path, followed by `tlsCertificateSubprocess`.
    private val certificatesSubprocess = RegistrationCertificatesSubprocess(
        cryptoCertificateIssuingRequestGeneratingCtor,
        identificationCertificatesIssuingRequestInfoFetchingCtor,
        identificationCertificatesIssuingRequestsSendingCtor,
        infrastructureRepositoryCtor
    )
    private val completeSubprocess = RegistrationRecoveryCompleteSubprocess(
        identificationChainFetchingCtor,
        infrastructureRepositoryCtor,
        lifecycleRepositoryCtor
    )
    private val receiveTLSCertificateSubprocess = RegistrationRecoveryReceiveTLSCertificateSubprocess(
        certificateRegistrationCtor,
        credentialRepositoryCtor,
        cryptoCertificateVerificationCtor,
        identificationRepositoryCtor,
        identificationTLSCertificateReceivingCtor,
        infrastructureRepositoryCtor
    )
    private val tlsCertificateSubprocess = RegistrationRecoveryTLSCertificateSubprocess(
        credentialRepositoryCtor,
        cryptoTransportCertificateIssuingRequestGeneratingCtor,
        identificationTLSCertificateIssuingRequestSendingCtor,
        identificationTLSCertificateRequestInfoFetchingCtor,
        infrastructureRepositoryCtor
    )

    // Starts at `Info`. Every assignment is pushed to the observer, including a repeat of the same
    // step, because the setter has no equality check.
    private var step: RegistrationRecoveryStep = RegistrationRecoveryStep.Info
        set(value) {
            field = value
            stepChangeObserver?.invoke(value)
        }
    // The last dated state that was applied. It stays null until the first state arrives and is
    // compared in `updateState` to drop duplicates.
    private var datedState: IDPointWorkflowDatedState? = null

    // The handlers are wired before `listenState`, and `init` runs after every property above is
    // initialised. A state delivered right away therefore finds the subprocesses, `step` and
    // `datedState` ready.
    init {
        authenticationSubprocess.stateChanging = { step = RegistrationRecoveryStep.Authentication(it) }
        completeSubprocess.updateStepHandler = { step = it }
        receiveTLSCertificateSubprocess.updateStepHandler = { step = it }
        tlsCertificateSubprocess.updateStepHandler = { step = it }

        listenState()
    }

    // The listener closes first so that no new state can dispatch into a subprocess while it is
    // being closed.
    override fun close() {
        stateListening.close()
        authenticationSubprocess.close()
        certificateIssuingSubprocess.close()
        deleteDataSubprocess.close()
        certificatesSubprocess.close()
        completeSubprocess.close()
        receiveTLSCertificateSubprocess.close()
        tlsCertificateSubprocess.close()
    }

    // Called before each new state's handler and on every terminal path, so that all subprocesses
    // are put back together whatever the previous step was.
    private fun resetSubprocess() {
        authenticationSubprocess.reset()
        certificateIssuingSubprocess.reset()
        deleteDataSubprocess.reset()
        certificatesSubprocess.reset()
        completeSubprocess.reset()
        receiveTLSCertificateSubprocess.reset()
        tlsCertificateSubprocess.reset()
    }

    // If the listener delivers a state equal to the current one, `updateState` ignores it and the
    // running step carries on untouched.
    fun refresh() {
        stateListening.forceListeningState()
    }

    // region state listening

    private fun listenState() {
        stateListening.isActive
        // A null state means there is no workflow to recover, so local data is deleted. Any other
        // state is applied.
        stateListening.listenState { state ->
            if (state == null) {
                deleteData()
            } else {
                updateState(state)
            }
        }
    }

    // Also passed to the authentication subprocess, which can push a new dated state directly. An
    // equal value (`==`) returns early, so repeated deliveries from `refresh` or forced listening
    // do not reset a subprocess mid-step. Only a changed value resets all subprocesses and
    // dispatches on its `state`.
    internal fun updateState(newValue: IDPointWorkflowDatedState) {
        if (datedState == newValue) {
            return
        }
        datedState = newValue

        resetSubprocess()

        when (newValue.state) {
            IDPointWorkflowState.WAIT_PKCS10 -> pkcs10()
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> consumerAuthentication()
            IDPointWorkflowState.CERTIFICATE_ISSUE -> certificateIssuing()
            IDPointWorkflowState.COMPLETE -> receiveCertificate()
            // Terminal server states stop listening but keep local data.
            IDPointWorkflowState.CANCELED,
            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.REJECT -> stop()
            // The remaining listed states have no recovery handler and are shown as `Unknown`.
            IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY,
            IDPointWorkflowState.SIGN_REJECTED,
            IDPointWorkflowState.START,
            IDPointWorkflowState.VALIDATION,
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE,
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION,
            IDPointWorkflowState.WAIT_DECRYPTION,
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW,
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD,
            IDPointWorkflowState.WAIT_SECRET_KEY,
            IDPointWorkflowState.WAIT_SIGNATURE -> unknown()
        }
    }

    // endregion

    // region commands

    fun command(command: RegistrationRecoveryCommand) {
        // Each command goes to the subprocess that owns it. A command that does not match the
        // running step reaches a subprocess that was reset for the current state. `Cancel` ends in
        // `completion(false)` through `deleteData`.
        when (command) {
            is RegistrationRecoveryCommand.Authenticate -> authenticationSubprocess.authentificateWithExperience(command.experience)
            RegistrationRecoveryCommand.RepeatAuthentication -> authenticationSubprocess.repeatAuthentication()
            RegistrationRecoveryCommand.RepeatCertificateRequest -> tlsCertificateSubprocess.repeatTLSCertificateIssuing()
            RegistrationRecoveryCommand.RepeatCertificateReceive -> receiveTLSCertificateSubprocess.repeatReceiveCertificate()
            RegistrationRecoveryCommand.Finish -> completeSubprocess.finish()
            RegistrationRecoveryCommand.Cancel -> deleteData()
        }
    }

    // endregion

    // region states

    private fun unknown() {
        step = RegistrationRecoveryStep.Unknown
    }

    // Runs two stages in sequence: the certificate requests, then the TLS certificate request. A
    // failed TLS stage deletes data. Success forces the listener so that the next server state is
    // fetched without waiting.
    private fun pkcs10() {
        step = RegistrationRecoveryStep.CertificateRequests
        certificatesSubprocess.beginCertificatesIssuing {
            tlsCertificateSubprocess.beginTLSCertificateIssuing {
                if (!it) {
                    deleteData()
                    return@beginTLSCertificateIssuing
                }
                stateListening.forceListeningState()
            }
        }
    }

    // The issued key label is needed to go on with authentication. Without it, for example after
    // local data was lost, the process stops instead of authenticating.
    private fun consumerAuthentication() {
        if (credentialRepository.issuedTlsCertificateKeysLabel == null) {
            certificateLabelAbsent()
            return
        }
        // The subprocess gets `updateState` as its callback, so a state it returns goes through
        // the same duplicate check and dispatch.
        authenticationSubprocess.beginAuthentication(::updateState)
    }

    private fun certificateIssuing() {
        if (credentialRepository.issuedTlsCertificateKeysLabel == null) {
            certificateLabelAbsent()
            return
        }
        // Each progress value becomes a new `CertificateIssuing` step.
        certificateIssuingSubprocess.waitIssuing {
            step = RegistrationRecoveryStep.CertificateIssuing(it)
        }
    }

    private fun receiveCertificate() {
        // Either the key label or an already stored TLS certificate is enough. The process stops
        // only when both are null.
        if (credentialRepository.issuedTlsCertificateKeysLabel == null && credentialRepository.tlsCertificate == null) {
            certificateLabelAbsent()
            return
        }
        receiveTLSCertificateSubprocess.beginReceiveCertificate {
            if (!it) {
                deleteData()
                return@beginReceiveCertificate
            }
            // Listening is cancelled and the subprocesses are reset before finishing. This keeps a
            // late state change from restarting a handler while the completion subprocess runs.
            stateListening.cancel()
            resetSubprocess()
            // `completion(true)` is passed as the callback, so the outcome is reported only when
            // the completion subprocess calls it.
            completeSubprocess.complete { completion(true) }
        }
    }

    // Unlike `deleteData`, this keeps local data, does not reset subprocesses and never calls
    // `completion`.
    private fun stop() {
        stateListening.cancel()
        step = RegistrationRecoveryStep.Stop
    }

    // Subprocesses are reset and listening is cancelled first, so nothing restarts while deletion
    // runs. The `DeleteData` step is set right after deletion is started, and `completion(false)`
    // is its callback.
    private fun deleteData() {
        resetSubprocess()
        stateListening.cancel()
        deleteDataSubprocess.deleteData { completion(false) }
        step = RegistrationRecoveryStep.DeleteData
    }

    // Ends like `stop`, but first logs the missing key label and resets the subprocesses.
    // `completion` is not called here either.
    private fun certificateLabelAbsent() {
        infrastructureRepository.log("RegistrationRecovery: отсутствует метка ключей выпускаемого TLS-сертификата, продолжение регистрации недоступно")
        resetSubprocess()
        stateListening.cancel()
        step = RegistrationRecoveryStep.Stop
    }

    // endregion
}

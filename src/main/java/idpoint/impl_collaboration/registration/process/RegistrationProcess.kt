/*
 * Runs the registration flow as a state machine. On construction it fetches the workflow chain. An
 * already identified user goes straight to the completion subprocess; otherwise the identification
 * state listener starts. Each new workflow state is mapped by updateState to one private handler,
 * which resets all subprocesses and then chains their begin callbacks: guides, token, certificate
 * requests, session, authentication, certificate issuing and receiving. Subprocesses report
 * progress through handler lambdas that write the shared step property, whose setter forwards each
 * value to stepChangeObserver, and the wizard property works the same way. Input arrives through
 * command, refresh and cancel, and the outcome leaves through completion.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.account_guide.AccountAgreementAccepting
import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.crypto_session.CryptoSessionChecking
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.crypto_token.CryptoTokenCreating
import idpoint.domain_interactor.crypto_token.CryptoTokenCreatingAndPasswordGenerating
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateIssuingRequestGenerating
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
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
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WizardPresentation
import idpoint.domain_usecase.registration.RegistrationCertificateReceivingSubstep
import idpoint.domain_usecase.registration.RegistrationCertificateRequestSubstep
import idpoint.domain_usecase.registration.RegistrationCommand
import idpoint.domain_usecase.registration.RegistrationStep
import idpoint.impl_common.entity.emptyWizard
import idpoint.impl_common.entity.toWizard
import idpoint.impl_common.helper.toRegistrationWorkflowsWithWizard
import idpoint.impl_common.subprocess.CertificateIssuingSubprocess
import idpoint.impl_common.subprocess.ClientAuthenticationSubprocess
import idpoint.impl_common.subprocess.DeleteDataSubprocess

/**
 * Every dependency arrives as a factory lambda. The class calls a few of them itself and passes
 * the same lambdas on to the subprocesses it builds. completion receives true when the completion
 * subprocess finishes, either right at launch for an identified user or after the certificate is
 * received. It receives false once deleteData's deletion has called back.
 */
internal class RegistrationProcess(
    accountDeletingCtor: () -> AccountDeleting,
    accountEdoAuthTokenFetchingCtor: () -> AccountEdoAuthTokenFetching,
    accountAgreementAcceptingCtor: () -> AccountAgreementAccepting,
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    accountGuidesFetchingCtor: () -> AccountGuidesFetching,
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    authenticationAutoCheckingSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationAutoCheckingSending,
    authenticationEBSConfirmationCodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSConfirmationCodeSending,
    authenticationEPGUExternalURLFetchingForPurposeCtor: (IDPointAuthenticationPurpose) -> AuthenticationEPGUExternalURLFetching,
    authenticationESIACodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationESIACodeSending,
    authenticationMethodsFetchingCtor: (IDPointAuthenticationPurpose) -> AuthenticationMethodsFetching,
    authenticationPassportTokenSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationPassportTokenSending,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    certificateRegistrationCtor: () -> CertificateRegistration,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCertificateIssuingRequestGeneratingCtor: () -> CryptoCertificateIssuingRequestGenerating,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoSessionCheckingCtor: () -> CryptoSessionChecking,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    cryptoTokenCreatingCtor: () -> CryptoTokenCreating,
    cryptoTokenCreatingAndPasswordGeneratingCtor: () -> CryptoTokenCreatingAndPasswordGenerating,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    cryptoTransportCertificateIssuingRequestGeneratingCtor: () -> CryptoTransportCertificateIssuingRequestGenerating,
    edoAccountInfoFetchingCtor: () -> EdoAccountInfoFetching,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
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
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    private val presentator: Presentator,
    val completion: (Boolean) -> Unit,
) : AutoCloseable {
    // Instances this class uses directly: the credential repository for the TLS key label and
    // certificate checks, the chain fetcher and state listener that drive launch, refresh and
    // state handling, the infrastructure repository for logging, and the lifecycle repository for
    // the identified flag.
    private val credentialRepository: CredentialRepository = credentialRepositoryCtor()
    private val chainFetching: IdentificationChainFetching = identificationChainFetchingCtor()
    private val stateListening: IdentificationStateListening = identificationStateListeningCtor()
    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository: LifecycleRepository = lifecycleRepositoryCtor()
    // Authentication runs for the IDENTIFICATION purpose. Each of its state changes is wrapped in
    // RegistrationStep.Authentication and written to step, so it reaches stepChangeObserver.
    private val authenticationSubprocess = ClientAuthenticationSubprocess(
        authenticationPurpose = IDPointAuthenticationPurpose.IDENTIFICATION,
        accountInfoFetchingCtor = accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForPurposeCtor = authenticationEPGUExternalURLFetchingForPurposeCtor,
        authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    ).apply {
        stateChanging = {
            step = RegistrationStep.Authentication(it)
        }
    }
    // Used only by certificateIssuing through waitIssuing. It needs nothing but the time-waiting
    // factory and gets no step handler, since certificateIssuing wraps its progress itself.
    private val certificateIssuingSubprocess = CertificateIssuingSubprocess(
        timeWaitingCtor = timeWaitingCtor
    )
    // Used only by deleteData. It is given no step handler, which is why deleteData sets the
    // DeleteData step itself.
    private val deleteDataSubprocess = DeleteDataSubprocess(
        accountDeletingCtor = accountDeletingCtor,
        authorizationRepositoryCtor = authorizationRepositoryCtor,
        credentialRepositoryCtor = credentialRepositoryCtor,
        cryptoTokenDeletingCtor = cryptoTokenDeletingCtor,
        edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
    )
    // Runs first in certificateRequest, before the TLS request. It has no step handler, so
    // certificateRequest sets the CertificatesIssuingRequest substep up front.
    private val certificatesSubprocess = RegistrationCertificatesSubprocess(
        cryptoCertificateIssuingRequestGeneratingCtor = cryptoCertificateIssuingRequestGeneratingCtor,
        identificationCertificatesIssuingRequestInfoFetchingCtor = identificationCertificatesIssuingRequestInfoFetchingCtor,
        identificationCertificatesIssuingRequestsSendingCtor = identificationCertificatesIssuingRequestsSendingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    )
    // Handles the end of registration and wizard updates. Unlike most subprocesses it hands over
    // whole RegistrationStep values, which replace step directly.
    private val completeSubprocess = RegistrationCompleteSubprocess(
        categoryWorkflowListFetchingCtor = categoryWorkflowListFetchingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    ).apply {
        updateStepHandler = {
            step = it
        }
    }
    // Runs the guide-accepting stage started by pkcs10. Its substeps appear as
    // RegistrationStep.Guides, and the AcceptGuides command advances it.
    private val guidesSubprocess = RegistrationGuidesSubprocess(
        accountAgreementAcceptingCtor = accountAgreementAcceptingCtor,
        accountGuidesFetchingCtor = accountGuidesFetchingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        systemRepositoryCtor = systemRepositoryCtor,
    ).apply {
        updateSubstepHandler = {
            step = RegistrationStep.Guides(it)
        }
    }
    // Receives the issued TLS certificate in receiveCertificate. Its substeps appear as
    // RegistrationStep.CertificateReceiving, and RepeatCertificateReceive restarts it.
    private val receiveTLSCertificateSubprocess = RegistrationReceiveTLSCertificateSubprocess(
        accountEdoAuthTokenFetchingCtor = accountEdoAuthTokenFetchingCtor,
        certificateRegistrationCtor = certificateRegistrationCtor,
        credentialRepositoryCtor = credentialRepositoryCtor,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        edoAccountInfoFetchingCtor = edoAccountInfoFetchingCtor,
        edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
        identificationRepositoryCtor = identificationRepositoryCtor,
        identificationTLSCertificateReceivingCtor = identificationTLSCertificateReceivingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    ).apply {
        updateSubstepHandler = {
            step = RegistrationStep.CertificateReceiving(it)
        }
    }
    // Opens the session for openSession. Its states appear as RegistrationStep.Identification, and
    // the Identify and SkipEnvironmentInfo commands feed it the password or skip the environment
    // info.
    private val sessionSubprocess = RegistrationSessionSubprocess(
        accountEnvironmentInfoFetchingCtor = accountEnvironmentInfoFetchingCtor,
        cryptoSessionCheckingCtor = cryptoSessionCheckingCtor,
        cryptoSessionOpeningCtor = cryptoSessionOpeningCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    ).apply {
        updateStateHandler = {
            step = RegistrationStep.Identification(it)
        }
    }
    // Sends the TLS certificate issuing request after the certificates stage. Its substeps appear
    // as RegistrationStep.CertificateRequest, and RepeatCertificateIssue restarts it.
    private val tlsCertificateSubprocess = RegistrationTLSCertificateSubprocess(
        credentialRepositoryCtor = credentialRepositoryCtor,
        cryptoTransportCertificateIssuingRequestGeneratingCtor = cryptoTransportCertificateIssuingRequestGeneratingCtor,
        identificationTLSCertificateIssuingRequestSendingCtor = identificationTLSCertificateIssuingRequestSendingCtor,
        identificationTLSCertificateRequestInfoFetchingCtor = identificationTLSCertificateRequestInfoFetchingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    ).apply {
        updateSubstepHandler = {
            step = RegistrationStep.CertificateRequest(it)
        }
    }
    // Creates the token during pkcs10 and, like the completion subprocess, reports whole steps.
    // Candidate commands carry its subcommands.
    private val tokenSubprocess = RegistrationTokenSubprocess(
        cryptoSessionOpeningCtor = cryptoSessionOpeningCtor,
        cryptoTokenCreatingCtor = cryptoTokenCreatingCtor,
        cryptoTokenCreatingAndPasswordGeneratingCtor = cryptoTokenCreatingAndPasswordGeneratingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    ).apply {
        updateStepHandler = {
            step = it
        }
    }

    // Current stage shown to the observer. It starts at Initialization and is written both by the
    // handlers in this class and by the subprocess handlers above.
    private var step: RegistrationStep = RegistrationStep.Initialization
        set(value) {
            field = value
            // The observer is called on every assignment, including one that repeats the current
            // value, so it can receive the same step twice in a row.
            stepChangeObserver?.invoke(value)
        }

    // Assigning an observer immediately replays the current step. A caller that subscribes after
    // construction, when launch may already have moved the step, still sees the latest value.
    var stepChangeObserver: ((RegistrationStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    // Wizard built from the latest chain. It stays empty until the first fetch and is set back to
    // empty when data deletion calls back.
    private var registrationWizard: WizardPresentation = emptyWizard()
        set(value) {
            field = value
            registrationWizardChangeObserver?.invoke(value)
        }

    // Like stepChangeObserver, assigning replays the current wizard at once, so a late subscriber
    // gets the wizard built during launch.
    var registrationWizardChangeObserver: ((WizardPresentation) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(registrationWizard)
        }

    // Last state handed to updateState, used to ignore equal repeats. It is assigned only in
    // updateState.
    private var datedState: IDPointWorkflowDatedState? = null
    // Whether a session is open. openSession sets it after sessionSubprocess calls back, and
    // pkcs10 sets it after token creation. Only deleteData clears it.
    private var sessionOpened = false

    // Kotlin runs initializers and init blocks in declaration order, so every property above
    // exists by now. Both observers are still null here, and their replaying setters make up for
    // that.
    init {
        launch()
    }

    // Releases the two identification listeners and each subprocess in declaration order. The
    // repositories held in fields are not closed here.
    override fun close() {
        chainFetching.close()
        stateListening.close()
        authenticationSubprocess.close()
        certificateIssuingSubprocess.close()
        deleteDataSubprocess.close()
        certificatesSubprocess.close()
        completeSubprocess.close()
        guidesSubprocess.close()
        receiveTLSCertificateSubprocess.close()
        sessionSubprocess.close()
        tlsCertificateSubprocess.close()
        tokenSubprocess.close()
    }

    // Called before every state dispatch, and before deleting data or marking registration
    // unavailable. This means subprocesses begun for an earlier state are reset before anything
    // new starts.
    private fun resetSubprocess() {
        authenticationSubprocess.reset()
        certificateIssuingSubprocess.reset()
        deleteDataSubprocess.reset()
        certificatesSubprocess.reset()
        completeSubprocess.reset()
        guidesSubprocess.reset()
        receiveTLSCertificateSubprocess.reset()
        sessionSubprocess.reset()
        tlsCertificateSubprocess.reset()
        tokenSubprocess.reset()
    }

    // Forces the state listener and, unless a chain fetch is already running, refetches the chain.
    // The result goes through updateWizard, which notifies the completion subprocess.
    fun refresh() {
        stateListening.forceListeningState()
        if (!chainFetching.isActive) {
            chainFetching.fetchChain {
                updateWizard(it)
            }
        }
    }

    // Only the completion subprocess's wizard is cancelled. The workflow state, listeners and
    // local data are left as they are, unlike the Cancel command.
    fun cancel() {
        completeSubprocess.cancelWizard()
    }

    // Entry point from init. For an identified user the wizard is built and the completion
    // subprocess begins at once, told whether the wizard still has a current step. Otherwise the
    // state listener takes over.
    private fun launch() {
        chainFetching.isActive
        chainFetching.fetchChain {
            registrationWizard = it.toRegistrationWorkflowsWithWizard().toWizard(presentator)
            if (lifecycleRepository.isUserIdentified) {
                completeSubprocess.begin(registrationWizard.currentStep != null, it.workflows) {
                    completion(true)
                }
            } else {
                listenState()
            }
        }
    }

    // A null state triggers deleteData. Every other state goes through updateState, which drops
    // repeats.
    private fun listenState() {
        stateListening.isActive
        stateListening.listenState {
            if (it == null) {
                deleteData()
            } else {
                updateState(it)
            }
        }
    }

    // Opens the session at most once per cycle: later calls run completion immediately, and only
    // deleteData makes the next call open a session again. If sessionSubprocess never calls back,
    // completion never runs.
    private fun openSession(completion: () -> Unit) {
        if (sessionOpened) {
            completion()
        } else {
            sessionSubprocess.begin {
                sessionOpened = true
                completion()
            }
        }
    }

    // Example: two successive states that are equal by equals lead to a single dispatch. A
    // differing state resets all subprocesses before its handler starts.
    private fun updateState(newValue: IDPointWorkflowDatedState) {
        if (datedState == newValue) {
            return
        }

        datedState = newValue
        resetSubprocess()

        when (newValue.state) {
            // States that need no action from this flow show RegistrationStep.Unknown.
            IDPointWorkflowState.START, IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.WAIT_SECRET_KEY, IDPointWorkflowState.WAIT_REENCRYPTE_KEYS,
            IDPointWorkflowState.WAIT_SIGNATURE,
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION,
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION,
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY,
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW,
            IDPointWorkflowState.SIGN_REJECTED,
            IDPointWorkflowState.WAIT_DECRYPTION,
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.VALIDATION,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD -> unknown()

            // WAIT_PKCS10 starts the local part of the flow: guides, then token, then certificate
            // requests.
            IDPointWorkflowState.WAIT_PKCS10 -> pkcs10()
            IDPointWorkflowState.CERTIFICATE_ISSUE -> certificateIssuing()
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> consumerAuthentication()
            // COMPLETE leads to receiveCertificate, which marks the user identified when receiving
            // succeeds.
            IDPointWorkflowState.COMPLETE -> receiveCertificate()
            IDPointWorkflowState.REJECT -> reject()
            // ERROR and CANCELED both stop listening and show Stop.
            IDPointWorkflowState.ERROR, IDPointWorkflowState.CANCELED -> stop()
        }
    }

    // Routes each command to the subprocess that owns it. No check against the current step is
    // made here, so a command also reaches a subprocess that has just been reset.
    fun command(command: RegistrationCommand) {
        when (command) {
            is RegistrationCommand.AcceptGuides -> guidesSubprocess.acceptGuides()
            is RegistrationCommand.Candidate -> tokenSubprocess.handleCommand(command.subcommand)
            is RegistrationCommand.Authenticate ->
                authenticationSubprocess.authentificateWithExperience(command.experience)
            is RegistrationCommand.RepeatAuthentication -> authenticationSubprocess.repeatAuthentication()
            is RegistrationCommand.RepeatCertificateIssue ->
                tlsCertificateSubprocess.repeatTLSCertificateIssuing()
            is RegistrationCommand.RepeatCertificateReceive ->
                receiveTLSCertificateSubprocess.repeatReceiveCertificate()
            is RegistrationCommand.Identify -> sessionSubprocess.identify(command.password)
            is RegistrationCommand.SkipEnvironmentInfo -> sessionSubprocess.skipEnvironmentInfo()
            is RegistrationCommand.Finish -> {
                completeSubprocess.finish()
            }
            is RegistrationCommand.Cancel -> {
                // Cancel deletes local data and ends with completion(false), whereas cancel() only
                // cancels the wizard.
                deleteData()
            }
            is RegistrationCommand.UpdateWizard -> updateWizard(command.wizard)
        }
    }

    private fun unknown() {
        step = RegistrationStep.Unknown
    }

    // Once listening is cancelled, no further states reach updateState until listenState is called
    // again.
    private fun stop() {
        stateListening.cancel()
        step = RegistrationStep.Stop
    }

    // Listening is paused while the token is created and resumed afterwards. sessionOpened is set
    // directly, so later openSession calls skip sessionSubprocess.
    private fun pkcs10() {
        guidesSubprocess.beginGuidesAccepting {
            stateListening.cancel()
            tokenSubprocess.beginCreateToken {
                listenState()
                sessionOpened = true
                certificateRequest()
            }
        }
    }

    // Certificates issuing runs first, then TLS issuing. On success the state listener is forced
    // so the next workflow state is picked up; on failure all data is deleted.
    private fun certificateRequest() {
        step = RegistrationStep.CertificateRequest(
            RegistrationCertificateRequestSubstep.CertificatesIssuingRequest
        )
        certificatesSubprocess.beginCertificatesIssuing {
            tlsCertificateSubprocess.beginTLSCertificateIssuing {
                if (it) {
                    stateListening.forceListeningState()
                } else {
                    deleteData()
                }
            }
        }
    }

    // With a key label present, the rejection ends the flow with Stop. Without one, the flow shows
    // RegistrationUnavailable instead.
    private fun reject() {
        if (credentialRepository.issuedTlsCertificateKeysLabel == null) {
            certificateLabelAbsent()
        } else {
            stateListening.cancel()
            step = RegistrationStep.Stop
        }
    }

    // The authentication subprocess reports new workflow states back through updateState, so it
    // can move the flow to another handler. Equal states are still filtered there.
    private fun consumerAuthentication() {
        if (credentialRepository.issuedTlsCertificateKeysLabel == null) {
            certificateLabelAbsent()
            return
        }

        openSession {
            authenticationSubprocess.beginAuthentication(::updateState)
        }
    }

    // Each progress value from waitIssuing is wrapped in RegistrationStep.CertificateIssuing and
    // written to step.
    private fun certificateIssuing() {
        if (credentialRepository.issuedTlsCertificateKeysLabel == null) {
            certificateLabelAbsent()
            return
        }

        openSession {
            certificateIssuingSubprocess.waitIssuing {
                step = RegistrationStep.CertificateIssuing(it)
            }
        }
    }

    // This check is looser than the others: it passes when either the key label or an already
    // stored TLS certificate exists. Example: a null label with a stored certificate still
    // continues to the session.
    private fun receiveCertificate() {
        if (credentialRepository.issuedTlsCertificateKeysLabel == null
            && credentialRepository.tlsCertificate == null) {
            certificateLabelAbsent()
            return
        }

        openSession {
            receiveTLSCertificateSubprocess.beginReceiveCertificate {
                if (it) {
                    // On success the listener is cancelled, the subprocesses are reset and the
                    // user is marked identified, so the next launch goes straight to the
                    // completion subprocess.
                    stateListening.cancel()
                    resetSubprocess()
                    lifecycleRepository.isUserIdentified = true
                    chainFetching.isActive
                    // The chain is fetched again to build the wizard for the completion
                    // subprocess. If that fetch calls back after the Completion step below is set,
                    // the completion subprocess's own steps then replace it.
                    chainFetching.fetchChain {
                        registrationWizard = it.toRegistrationWorkflowsWithWizard().toWizard(presentator)
                        completeSubprocess.begin(registrationWizard.currentStep != null, it.workflows) {
                            completion(true)
                        }
                    }
                    step = RegistrationStep.CertificateReceiving(
                        RegistrationCertificateReceivingSubstep.Completion
                    )
                } else {
                    deleteData()
                }
            }
        }
    }

    // A wizard that still has a current step is reported to the completion subprocess as updated;
    // one without a current step is reported as finished. Used by refresh and the UpdateWizard
    // command.
    private fun updateWizard(workflowsWithWizard: IDPointWorkflowsWithWizard) {
        registrationWizard = workflowsWithWizard.toRegistrationWorkflowsWithWizard().toWizard(presentator)
        if (registrationWizard.currentStep != null) {
            completeSubprocess.wizardUpdated(workflowsWithWizard.workflows)
        } else {
            completeSubprocess.wizardFinished(workflowsWithWizard.workflows)
        }
    }

    // Resets and silences everything before deleting, and makes the next openSession open a new
    // session. step becomes DeleteData right after the deletion starts. The wizard is emptied and
    // completion(false) is called only when the deletion calls back.
    private fun deleteData() {
        resetSubprocess()
        stateListening.cancel()
        sessionOpened = false
        deleteDataSubprocess.deleteData {
            registrationWizard = emptyWizard()
            completion(false)
        }
        step = RegistrationStep.DeleteData
    }

    // Used when the TLS key label needed to go on is missing. It logs the situation, stops all
    // work and shows RegistrationUnavailable without deleting data.
    private fun certificateLabelAbsent() {
        infrastructureRepository.log(
            "Регистрация: отсутствует метка ключей выпускаемого TLS-сертификата, " +
                    "продолжение регистрации недоступно"
        )
        resetSubprocess()
        stateListening.cancel()
        step = RegistrationStep.RegistrationUnavailable
    }
}

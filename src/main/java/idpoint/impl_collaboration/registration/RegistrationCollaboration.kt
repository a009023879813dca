/*
 * Wraps a single RegistrationProcess behind the Registration interface so that callers see only
 * the entry, the lifecycle calls, the command channel and two observers. The constructor takes
 * factory lambdas for interactors and repositories, plus a presentator and a completion callback
 * that takes a Boolean. It does not call any of these itself; it passes every one of them straight
 * to the process it builds. Every method and property forwards to that same process instance, so
 * all registration state lives there and not here. The step and wizard observers are read from and
 * written to fields on the process, so both see one shared value.
 */
package idpoint.impl_collaboration.registration

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowCategory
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
import idpoint.domain_presentation.common.Entry
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WizardPresentation
import idpoint.domain_usecase.registration.Registration
import idpoint.domain_usecase.registration.RegistrationCommand
import idpoint.domain_usecase.registration.RegistrationStep
import idpoint.impl_collaboration.registration.process.RegistrationProcess

/**
 * Most factory parameters take no argument, but the authentication factories take an
 * IDPointAuthenticationPurpose and the workflow-list factory takes an IDPointWorkflowCategory.
 * Those factories can therefore build a different object for each purpose or category the process
 * asks for. The parameter list and the argument list below must stay in the same order, because
 * the process is built with positional arguments. Adding or removing a dependency means changing
 * this signature, the call below and the process constructor together.
 */
public class RegistrationCollaboration(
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
    presentator: Presentator,
    completion: (Boolean) -> Unit
) : Registration {

    // This getter has no backing field and no branch, so it returns Entry.REGISTRATION for the
    // life of the object. The process state has no effect on it.
    override val entry: Entry
        get() = Entry.REGISTRATION

    // The property initializer runs during construction, so each RegistrationCollaboration creates
    // exactly one process as soon as it is built. The 41 factories, the presentator and the
    // completion callback are passed positionally in the order of the constructor. For example,
    // the twenty-first argument is cryptoTokenCreatingCtor, and so it must match the process
    // constructor's twenty-first parameter. The val is never reassigned, so close, refresh,
    // cancel, command and both observers always act on this one instance.
    private val registration = RegistrationProcess(
        accountDeletingCtor,
        accountEdoAuthTokenFetchingCtor,
        accountAgreementAcceptingCtor,
        accountEnvironmentInfoFetchingCtor,
        accountGuidesFetchingCtor,
        accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForPurposeCtor,
        authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor,
        authorizationRepositoryCtor,
        categoryWorkflowListFetchingCtor,
        certificateRegistrationCtor,
        credentialRepositoryCtor,
        cryptoCertificateIssuingRequestGeneratingCtor,
        cryptoCertificateVerificationCtor,
        cryptoSessionCheckingCtor,
        cryptoSessionOpeningCtor,
        cryptoTokenCreatingCtor,
        cryptoTokenCreatingAndPasswordGeneratingCtor,
        cryptoTokenDeletingCtor,
        cryptoTransportCertificateIssuingRequestGeneratingCtor,
        edoAccountInfoFetchingCtor,
        edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor,
        identificationCertificatesIssuingRequestInfoFetchingCtor,
        identificationCertificatesIssuingRequestsSendingCtor,
        identificationChainFetchingCtor,
        identificationRepositoryCtor,
        identificationStateListeningCtor,
        identificationTLSCertificateIssuingRequestSendingCtor,
        identificationTLSCertificateReceivingCtor,
        identificationTLSCertificateRequestInfoFetchingCtor,
        infrastructureRepositoryCtor,
        lifecycleRepositoryCtor,
        persistenceRepositoryCtor,
        systemRepositoryCtor,
        timeWaitingCtor,
        presentator,
        completion
    )

    /**
     * Закрывает и освобождает все ресурсы, удерживаемые объектом.
     */
    override fun close() {
        // This class holds no resources of its own besides the process, so releasing everything
        // comes down to this single forwarded call. The registration reference is kept after
        // closing, and later calls still reach the same process.
        registration.close()
    }

    /**
     * Запускает обновление алгоритма.
     */
    public override fun refresh() {
        // This class keeps no state of its own to update. The refresh request goes to the process
        // unchanged.
        registration.refresh()
    }

    /**
     * Отменяет текущий алгоритм.
     */
    public override fun cancel() {
        // Cancellation is passed straight to the process with no local flag. Anything this class
        // exposes afterwards, including stepObserver, reflects whatever the process holds after
        // the cancel.
        registration.cancel()
    }

    // The observer is not stored in this class. The getter returns the process's
    // stepChangeObserver, and the setter writes to it, passing null through as well. A value set
    // here is therefore the same one the process uses to report RegistrationStep changes, and a
    // value set directly on the process shows up here too. The wizard observer below follows the
    // same pattern with registrationWizardChangeObserver.
    override var stepObserver: ((RegistrationStep) -> Unit)?
        get() = registration.stepChangeObserver
        set(value) { registration.stepChangeObserver = value }

    /**
     * Отправляет алгоритму команду для исполнения.
     */
    public override fun command(command: RegistrationCommand) {
        // The command object goes to the process unchanged, with no checks or queueing here. Any
        // rule about which RegistrationCommand is allowed at which step is left to the process.
        registration.command(command)
    }

    /**
     * Получает наблюдатель изменения визарда алгоритма или устанавливает новый.
     */
    public override var wizardObserver: ((WizardPresentation) -> Unit)?
        get() = registration.registrationWizardChangeObserver
        set(value) { registration.registrationWizardChangeObserver = value }
}

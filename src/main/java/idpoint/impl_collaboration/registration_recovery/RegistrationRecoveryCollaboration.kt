/*
 * Adapts a RegistrationRecoveryProcess to the RegistrationRecovery interface. The constructor
 * takes the same thirty arguments as the assembly function, hands all of them to a new process,
 * and the public members then forward to it. The process is created once, when the collaboration
 * is constructed, and lives as long as the collaboration, so every call on one instance reaches
 * the same process and its state. Commands, refresh and close go straight to the process, and the
 * step observer is stored on the process rather than here. Only entry and cancel are answered
 * without a direct call on the process.
 */
package idpoint.impl_collaboration.registration_recovery

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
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
import idpoint.domain_presentation.common.Entry
import idpoint.domain_usecase.registration_recovery.RegistrationRecovery
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryCommand
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep
import idpoint.impl_collaboration.registration_recovery.process.RegistrationRecoveryProcess

/**
 * Declares no constructor properties. The parameters are plain constructor arguments used only to
 * build the process, so after construction the collaboration keeps no reference to any factory or
 * to the completion callback.
 */
class RegistrationRecoveryCollaboration(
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
    completion: (Boolean) -> Unit,
) : RegistrationRecovery {
    // Custom getter with no backing field that returns the same constant on every read, marking
    // this use case as the registration recovery entry for any code that checks Entry.
    override val entry: Entry
        get() = Entry.REGISTRATION_RECOVERY
    // Built in the property initializer, so the process exists before any member can be called and
    // is never replaced. It receives its arguments in exactly this constructor's parameter order,
    // which the compiler checks because each parameter has a distinct function type. Being
    // private, it is reachable only through the overrides below.
    private val process = RegistrationRecoveryProcess(
        accountDeletingCtor,
        accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForPurposeCtor,
        authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor,
        authorizationRepositoryCtor,
        certificateRegistrationCtor,
        credentialRepositoryCtor,
        cryptoCertificateIssuingRequestGeneratingCtor,
        cryptoCertificateVerificationCtor,
        cryptoTokenDeletingCtor,
        cryptoTransportCertificateIssuingRequestGeneratingCtor,
        edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor,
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
        timeWaitingCtor,
        completion
    )

    // Runs the body that RegistrationRecovery provides for cancel instead of forwarding to the
    // process as the other members do. Any effect on the process can therefore come only through
    // members of this class that the default body calls.
    override fun cancel() {
        super<RegistrationRecovery>.cancel()
    }

    // Forwards to the process; the collaboration holds no other resource, so closing it is exactly
    // closing the process.
    override fun close() {
        process.close()
    }

    // Forwards to the process with no change here; this class keeps no copy of any step or result
    // that a refresh would need to update.
    override fun refresh() {
        process.refresh()
    }

    // Has no backing field: both accessors go to the process, so a read always returns what the
    // process currently holds, and assigning null stores null on the process. Callers use the name
    // stepObserver while the process uses stepChangeObserver, but both refer to the same slot.
    override var stepObserver: ((RegistrationRecoveryStep) -> Unit)?
        get() = process.stepChangeObserver
        set(value) {
            process.stepChangeObserver = value
        }

    // Passes each command to the process unchanged, with no validation or filtering here, so any
    // rule about which command fits which step is enforced by the process.
    override fun command(command: RegistrationRecoveryCommand) {
        process.command(command)
    }
}

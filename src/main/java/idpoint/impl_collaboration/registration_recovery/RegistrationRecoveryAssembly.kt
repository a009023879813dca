/*
 * Builds the registration recovery use case by passing every factory it receives, unchanged and in
 * the same order, to RegistrationRecoveryCollaboration, and returns that object as the
 * RegistrationRecovery interface. Callers therefore reach the collaboration only through members
 * that RegistrationRecovery declares. Twenty-three factories take no argument. Six take an
 * IDPointAuthenticationPurpose, so what they build depends on the purpose supplied. A completion
 * callback receives a Boolean. The function calls none of the factories and does no work of its
 * own, so building objects from them is left to whatever the collaboration hands them on to.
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
import idpoint.domain_usecase.registration_recovery.RegistrationRecovery

/**
 * Every parameter has a distinct function type, so an argument in the wrong position fails to
 * compile rather than wiring up the wrong interactor. Because the parameter list matches the
 * collaboration's constructor exactly, the body can forward the arguments by position. Adding a
 * dependency means adding it here, in RegistrationRecoveryCollaboration and in the process call it
 * feeds, each time at the matching position. Since factories are passed instead of instances, this
 * function creates no interactor or repository itself. When each one is built, and how many times,
 * depends on the code that invokes the factories. The completion callback is forwarded untouched
 * and is never called here.
 */
fun assembleRegistrationRecoveryUseCase(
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
    completion: (Boolean) -> Unit
): RegistrationRecovery = RegistrationRecoveryCollaboration(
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

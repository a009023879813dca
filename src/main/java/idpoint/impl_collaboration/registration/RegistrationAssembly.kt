/*
 * Builds the registration use case by handing a set of factory functions, a presenter and a
 * completion callback to RegistrationCollaboration, and returns it typed only as the Registration
 * interface. Callers get the interface and never the concrete collaboration class. The factories
 * are passed as lambdas rather than as built instances, so deciding when, and how often, each
 * dependency is created is left to RegistrationCollaboration. The assembly itself holds no state
 * and calls none of the factories, so it needs no particular call order.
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
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.registration.Registration

/**
 * Each argument is forwarded unchanged and by position, in the same order as declared here, so a
 * reorder of RegistrationCollaboration's constructor must be matched below. Every factory has its
 * own return type, so most mismatched orders fail to compile rather than wiring the wrong
 * dependency. Six authentication factories take an IDPointAuthenticationPurpose and the workflow
 * factory takes an IDPointWorkflowCategory, which lets the collaboration create those objects per
 * purpose or category. The presenter and the Boolean completion callback are passed through as
 * given.
 */
fun assembleRegistrationUseCase(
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
    completion: (Boolean) -> Unit,
): Registration = RegistrationCollaboration(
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

package idpoint.impl_collaboration.identification

import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.crypto_session.CryptoSessionChecking
import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.identification.IdentificationLaunchSending
import idpoint.domain_interactor.identification.IdentificationTLSCertificateChecking
import idpoint.domain_interactor.recovery_password.RecoveryPasswordAvailabilityFetching
import idpoint.domain_interactor.recovery_password.RecoveryPasswordLaunchSending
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
import idpoint.domain_presentation.common.IdentificationResult
import idpoint.domain_usecase.identification.Identification

/**
 * Сборка варианта использования
 *
 * Идентификация.
 */
fun assembleIdentificationUseCase(
    withExit: Boolean,
    accountDeletingCtor: () -> AccountDeleting,
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoSessionCheckingCtor: () -> CryptoSessionChecking,
    cryptoSessionClosingCtor: () -> CryptoSessionClosing,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationLaunchSendingCtor: () -> IdentificationLaunchSending,
    identificationRepositoryCtor: () -> IdentificationRepository,
    identificationTLSCertificateCheckingCtor: () -> IdentificationTLSCertificateChecking,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    recoveryPasswordAvailabilityFetchingCtor: () -> RecoveryPasswordAvailabilityFetching,
    recoveryPasswordLaunchSendingCtor: () -> RecoveryPasswordLaunchSending,
    systemRepositoryCtor: () -> SystemRepository,
    completion: (IdentificationResult?) -> Unit,
): Identification =
    IdentificationCollaboration(
        withExit = withExit,
        accountDeletingCtor = accountDeletingCtor,
        accountEnvironmentInfoFetchingCtor = accountEnvironmentInfoFetchingCtor,
        authorizationRepositoryCtor = authorizationRepositoryCtor,
        credentialRepositoryCtor = credentialRepositoryCtor,
        cryptoSessionCheckingCtor = cryptoSessionCheckingCtor,
        cryptoSessionClosingCtor = cryptoSessionClosingCtor,
        cryptoSessionOpeningCtor = cryptoSessionOpeningCtor,
        cryptoTokenDeletingCtor = cryptoTokenDeletingCtor,
        edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
        identificationLaunchSendingCtor = identificationLaunchSendingCtor,
        identificationRepositoryCtor = identificationRepositoryCtor,
        identificationTLSCertificateCheckingCtor = identificationTLSCertificateCheckingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        recoveryPasswordAvailabilityFetchingCtor = recoveryPasswordAvailabilityFetchingCtor,
        recoveryPasswordLaunchSendingCtor = recoveryPasswordLaunchSendingCtor,
        systemRepositoryCtor = systemRepositoryCtor,
        completion = completion
    )

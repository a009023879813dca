/*
 * Implements the identification use case as a thin facade over one IdentificationProcess, built
 * when this object is constructed. The withExit flag, all the factories and the completion
 * callback pass through to the process unchanged. The class holds no state of its own besides that
 * process. Step observation, commands and closing are all forwarded to it, so any ordering or
 * threading rules are whatever IdentificationProcess imposes. Being internal, it is reached from
 * outside as an Identification returned by assembleIdentificationUseCase.
 */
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
import idpoint.domain_presentation.common.Entry
import idpoint.domain_presentation.common.IdentificationResult
import idpoint.domain_usecase.identification.Identification
import idpoint.domain_usecase.identification.IdentificationCommand
import idpoint.domain_usecase.identification.IdentificationStep
import idpoint.impl_collaboration.identification.process.IdentificationProcess

/**
 * Вариант использования
 *
 * Идентификация.
 */
internal class IdentificationCollaboration(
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
) : Identification {

    /**
     * A fixed tag for this use case; it does not depend on withExit or on the state of the
     * process.
     */
    override val entry: Entry
        get() = Entry.IDENTIFICATION

    /**
     * The process is created eagerly in the property initializer, so any work it starts during its
     * own construction happens while this object is being built. Whether each factory is invoked
     * now or later is decided inside the process, not here. The completion callback is handed over
     * as is, so every result it receives, including null, comes from the process.
     */
    private val identificationProcess = IdentificationProcess(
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

    /**
     * No backing field: the type is taken from the process's stepChangeObserver. Reading returns
     * whatever observer the process currently holds, and writing replaces it there.
     */
    override var stepObserver
        get() = identificationProcess.stepChangeObserver
        set(value) {
            // Nothing is cached locally, so a later change to the process's observer is what the
            // getter returns.
            identificationProcess.stepChangeObserver = value
        }

    /**
     * Uses an expression body, so the return type is whatever IdentificationProcess.command
     * returns. Commands are neither checked, filtered nor queued at this level.
     */
    override fun command(command: IdentificationCommand) = identificationProcess.command(command)

    /**
     * Closing is delegated only to the process. This class owns nothing else, so releasing the
     * interactors and repositories built from the factories is left to the process.
     */
    override fun close() = identificationProcess.close()
}

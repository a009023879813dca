/*
 * Implements the PasswordUpdate use case as a thin front over a single PasswordUpdateProcess,
 * built at construction from the same factories and completion callback. Commands, closing and the
 * step change observer all pass straight through to that process. Cancel and refresh keep the
 * interface's inherited behaviour, and entry stays fixed at PASSWORD_UPDATE. The process holds the
 * working state, and this class keeps nothing of its own besides the reference to it.
 */
package idpoint.impl_collaboration.password_update

import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateReading
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateRemembering
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.secret_keys.SecretKeysFetching
import idpoint.domain_interactor.secret_keys.SecretKeysReencrypting
import idpoint.domain_interactor.secret_keys.SecretKeysSending
import idpoint.domain_presentation.common.Entry
import idpoint.domain_usecase.password_update.PasswordUpdate
import idpoint.domain_usecase.password_update.PasswordUpdateCommand
import idpoint.domain_usecase.password_update.PasswordUpdateStep
import idpoint.impl_collaboration.password_update.process.PasswordUpdateProcess

/**
 * Password update use case, delegating to a PasswordUpdateProcess
 */
class PasswordUpdateCollaboration(
        accountDeletingCtor: () -> AccountDeleting,
        authorizationRepositoryCtor: () -> AuthorizationRepository,
        credentialRepositoryCtor: () -> CredentialRepository,
        cryptoCandidateApplyingCtor: () -> CryptoCandidateApplying,
        cryptoCandidateGeneratingCtor: () -> CryptoCandidateGenerating,
        cryptoCandidateReadingCtor: () -> CryptoCandidateReading,
        cryptoCandidateRememberingCtor: () -> CryptoCandidateRemembering,
        cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
        edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
        edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
        edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
        identificationRepositoryCtor: () -> IdentificationRepository,
        infrastructureRepositoryCtor: () -> InfrastructureRepository,
        lifecycleRepositoryCtor: () -> LifecycleRepository,
        persistenceRepositoryCtor: () -> PersistenceRepository,
        secretKeysFetchingCtor: () -> SecretKeysFetching,
        secretKeysReencryptingCtor: (Boolean) -> SecretKeysReencrypting,
        secretKeysSendingCtor: (Boolean) -> SecretKeysSending,
        completion: (Boolean) -> Unit
) : PasswordUpdate {

    /**
     * Defers entirely to the PasswordUpdate interface's default implementation, so this class adds
     * no cancellation step of its own.
     */
    override fun cancel() {
        super.cancel()
    }

    /**
     * Defers to the interface's default in the same way cancel does, with nothing added here.
     */
    override fun refresh() {
        super.refresh()
    }

    /**
     * Fixed tag for this use case, and the same value for every instance.
     */
    override val entry = Entry.PASSWORD_UPDATE

    /**
     * Observer of step changes, stored in the process
     */
    override var stepChangedHandler: ((PasswordUpdateStep) -> Unit)?
        get() = this.process.stepChangeObserver
        set(value) { this.process.stepChangeObserver = value }

    /**
     * Close all process resources
     */
    override fun close() {
        // Closing is left wholly to the process, since this class holds no other resources that
        // would need releasing.
        this.process.close()
    }

    /**
     * Executes UI command
     */
    override fun command(command: PasswordUpdateCommand) {
        // Passes the command through unchanged. Any step change the process reports reaches the UI
        // through the observer that stepChangedHandler stored on the process, not through this
        // class.
        this.process.command(command)
    }

    /**
     * Although declared last, this property is initialized during construction in source order
     * like any other initializer. The accessors and methods above run only after construction, so
     * they always find it set. An initializer or init block placed above this line that touched
     * stepChangedHandler, command or close would find process not yet assigned. The factories and
     * the completion callback are passed in exactly the order the constructor received them.
     */
    private val process = PasswordUpdateProcess(
            accountDeletingCtor,
            authorizationRepositoryCtor,
            credentialRepositoryCtor,
            cryptoCandidateApplyingCtor,
            cryptoCandidateGeneratingCtor,
            cryptoCandidateReadingCtor,
            cryptoCandidateRememberingCtor,
            cryptoTokenDeletingCtor,
            edoAuthorizationRepositoryCtor,
            edoCredentialRepositoryCtor,
            edoIdentificationRepositoryCtor,
            identificationRepositoryCtor,
            infrastructureRepositoryCtor,
            lifecycleRepositoryCtor,
            persistenceRepositoryCtor,
            secretKeysFetchingCtor,
            secretKeysReencryptingCtor,
            secretKeysSendingCtor,
            completion
    )
}

/*
 * Builds the password update use case for callers that only need the PasswordUpdate interface. The
 * function takes one factory per collaborator plus a completion callback, and hands every one of
 * them, in the same order, to PasswordUpdateCollaboration.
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
import idpoint.domain_usecase.password_update.PasswordUpdate

/**
 * Each collaborator arrives as a factory lambda rather than an instance, and none is invoked here,
 * so any building happens wherever the collaboration or its process calls them. The two secret key
 * factories take a Boolean, which lets their caller choose the flag at creation time, and
 * completion receives a Boolean result. The declared return type is the interface, so callers
 * cannot reach members of PasswordUpdateCollaboration beyond what PasswordUpdate exposes.
 */
fun assemblePasswordUpdateUseCase(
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
): PasswordUpdate = PasswordUpdateCollaboration(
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

/*
 * Builds the Logout use case by handing the logout reason, every dependency factory and the
 * completion callback unchanged to LogoutCollaboration. The factories are passed on as lambdas, so
 * no dependency is created in this function itself; creation happens on the process side when a
 * factory is invoked.
 */
package idpoint.impl_collaboration.logout

import idpoint.domain_interactor.account.AccountDeleting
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
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_usecase.logout.Logout

/**
 * LogoutProcess invokes the EDO identification and identification factories itself, and hands the
 * remaining factories to its DeleteDataSubprocess.
 */
fun assembleLogoutUseCase(
    logoutReason: LogoutReason,
    accountDeletingCtor: () -> AccountDeleting,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    completion: () -> Unit
): Logout {
    // Constructing the collaboration already runs the logout process's initial work: it clears the
    // EDO identification token and the identification certificate, then handles the reason. For
    // DATA_DELETED, data deletion therefore begins before this call returns.
    return LogoutCollaboration(
        logoutReason = logoutReason,
        accountDeletingCtor = accountDeletingCtor,
        authorizationRepositoryCtor = authorizationRepositoryCtor,
        credentialRepositoryCtor = credentialRepositoryCtor,
        cryptoTokenDeletingCtor = cryptoTokenDeletingCtor,
        edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
        identificationRepositoryCtor = identificationRepositoryCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        completion = completion
    )
}

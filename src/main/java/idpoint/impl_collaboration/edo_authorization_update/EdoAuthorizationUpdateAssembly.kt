package idpoint.impl_collaboration.edo_authorization_update

import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthTokenFetching
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.edo_authorization_update.EdoAuthorizationUpdate

// сборка взаимодействия обновления эдо-авторизации приложения
fun assembleEdoAuthorizationUpdateUseCase(
    accountEdoAuthTokenFetchingCtor: () -> AccountEdoAuthTokenFetching,
    edoAccountAuthTokenFetchingCtor: () -> EdoAccountAuthTokenFetching,
    edoAccountInfoFetchingCtor: () -> EdoAccountInfoFetching,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository
): EdoAuthorizationUpdate = EdoAuthorizationUpdateCollaboration(
    accountEdoAuthTokenFetchingCtor = accountEdoAuthTokenFetchingCtor,
    edoAccountAuthTokenFetchingCtor = edoAccountAuthTokenFetchingCtor,
    edoAccountInfoFetchingCtor = edoAccountInfoFetchingCtor,
    edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
    edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
    edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
    infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    persistenceRepositoryCtor = persistenceRepositoryCtor
)

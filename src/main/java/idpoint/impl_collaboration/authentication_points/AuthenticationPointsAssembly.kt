package idpoint.impl_collaboration.authentication_points

import idpoint.domain_interactor.authentication.AuthenticationPointsFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.authentication_points.AuthenticationPoints

/**
 * Сборка AuthenticationPoints с указанием реализации интеракторов по поиску пунктов аутентификации и хранению данных инфраструктуры
 * @param authenticationPointsFetchingCtor конструктор интерактора для загрузки списка пунктов аутентификации
 * @param infrastructureRepositoryCtor хранилище данных инфраструктуры
 */
fun assembleAuthenticationPointsUseCase (
    authenticationPointsFetchingCtor: () -> AuthenticationPointsFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
): AuthenticationPoints =
    AuthenticationPointsCollaboration(authenticationPointsFetchingCtor, infrastructureRepositoryCtor)

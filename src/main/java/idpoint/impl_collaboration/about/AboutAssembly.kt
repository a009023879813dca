package idpoint.impl_collaboration.about

import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.about.About

/**
 * Сборка использования "About" с указанием конкретных реализаций интеракторов
 */
fun assembleAboutUseCase (
    accountGuidesFetchingCtor: () -> AccountGuidesFetching,
    persistenceRepositoryCtor: () -> PersistenceRepository
): About =
    AboutCollaboration(accountGuidesFetchingCtor, persistenceRepositoryCtor)

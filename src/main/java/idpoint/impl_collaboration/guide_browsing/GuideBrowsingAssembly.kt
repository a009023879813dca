package idpoint.impl_collaboration.guide_browsing

import idpoint.domain_interactor.account_guide.AccountGuideContentFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.guide_browsing.GuideBrowsing

/**
 * Сборка варианта использования
 *
 * Просмотр пользовательского соглашения.
 */
fun assembleGuideBrowsingUseCase(
    guideIdentifier: String,
    accountGuideContentFetchingCtor: (
        identifier: String
    ) -> AccountGuideContentFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): GuideBrowsing = GuideBrowsingCollaboration(
    guideIdentifier = guideIdentifier,
    accountGuideContentFetchingCtor = accountGuideContentFetchingCtor,
    infrastructureRepositoryCtor = infrastructureRepositoryCtor
)

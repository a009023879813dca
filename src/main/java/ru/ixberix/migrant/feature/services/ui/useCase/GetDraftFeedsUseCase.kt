/*
 * Fetches one page of draft feeds, forwarding the page size, last draft id and date held in the
 * param object to the repository.
 */
package ru.ixberix.migrant.feature.services.ui.useCase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.services.domain.GetDraftFeedsParam
import ru.ixberix.migrant.feature.services.network.ServicesRepository
import ru.ixberix.migrant.feature.services.network.responses.DraftsListResponse
import ru.ixberix.migrant.utils.UseCase

class GetDraftFeedsUseCase @Inject constructor(
    private val servicesRepository: ServicesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<GetDraftFeedsParam, DraftsListResponse>(dispatcher) {
    override suspend fun execute(param: GetDraftFeedsParam): DraftsListResponse {
        // No mapping or null handling happens here, so the caller receives the repository's
        // response unchanged and sees any failure it raises.
        return servicesRepository
            .getDraftFeeds(
                pageSize = param.pageSize,
                lastDraftId = param.lastDraftId,
                date = param.date
            )
    }
}

/*
 * Implements ServicesRepository by forwarding each call straight to the injected ServicesApi. It
 * does no caching, mapping or error handling of its own, so any exception from Retrofit, such as
 * an HttpException or an IOException, reaches the caller unchanged.
 */
package ru.ixberix.migrant.feature.services.network

import javax.inject.Inject
import ru.ixberix.migrant.feature.services.network.responses.CategoryResponse
import ru.ixberix.migrant.feature.services.network.responses.DepartmentCategory
import ru.ixberix.migrant.feature.services.network.responses.DraftsListResponse
import ru.ixberix.migrant.feature.services.network.responses.PopularServiceListResponse
import ru.ixberix.migrant.feature.services.network.responses.ServiceListResponse

class ServicesRepositoryImpl @Inject constructor(
    private val servicesApiService: ServicesApi
): ServicesRepository {

    override suspend fun getDepartmentService(regionId: String): List<DepartmentCategory> {
        return servicesApiService.getDepartmentsServices(regionId)
    }

    override suspend fun getPopularService(regionId: String): PopularServiceListResponse {
        return servicesApiService.getPopularServices(regionId)
    }

    override suspend fun getServices(catalogCode: String, region: String) : ServiceListResponse {
        return servicesApiService.getServices(catalogCode, region)
    }

    override suspend fun getCategories(regionId: String): CategoryResponse {
        return servicesApiService.getCategories(regionId)
    }

    /**
     * Maps lastDraftId to lastFeedId and date to lastFeedDate. unread, isArchive and isHide stay
     * false, and types stays DRAFT plus KND_APPEAL_DRAFT, so callers of this repository cannot
     * change those filters.
     */
    override suspend fun getDraftFeeds(
        pageSize: Int?,
        lastDraftId: Long?,
        date: String?
    ) : DraftsListResponse {
        // Named arguments are needed here because the earlier parameters with default values are
        // skipped.
        return servicesApiService.getDraftFeeds(
            pageSize = pageSize,
            lastFeedId = lastDraftId,
            lastFeedDate = date
        )
    }

    override suspend fun deleteDraft(draftId: Long) {
        servicesApiService.deleteDraft(draftId)
    }

}

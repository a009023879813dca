/*
 * Puts the services network calls behind suspend functions, so callers depend on this interface
 * rather than on ServicesApi; ServicesRepositoryImpl implements it.
 */
package ru.ixberix.migrant.feature.services.network

import ru.ixberix.migrant.feature.services.network.responses.CategoryResponse
import ru.ixberix.migrant.feature.services.network.responses.DepartmentCategory
import ru.ixberix.migrant.feature.services.network.responses.DraftsListResponse
import ru.ixberix.migrant.feature.services.network.responses.PopularServiceListResponse
import ru.ixberix.migrant.feature.services.network.responses.ServiceListResponse

interface ServicesRepository {
    suspend fun getDepartmentService(regionId: String): List<DepartmentCategory>
    suspend fun getPopularService(regionId: String): PopularServiceListResponse
    suspend fun getServices(catalogCode: String, region: String): ServiceListResponse
    suspend fun getCategories(regionId: String): CategoryResponse
    /**
     * pageSize, lastDraftId and date are all nullable, and a null value is left out of the
     * request.
     */
    suspend fun getDraftFeeds(pageSize: Int?, lastDraftId: Long?, date: String?): DraftsListResponse
    suspend fun deleteDraft(draftId: Long)
}

/*
 * Declares the Retrofit endpoints for the services catalog and the drafts feed as suspend
 * functions; ServicesRepositoryImpl calls them. The four catalog reads take a region query and
 * carry a custom cache time of ONE_HOUR seconds. The drafts feed is marked with the ForceNetwork
 * request mode, and deleteDraft has no cache annotation. The paths are kept as constants in Urls
 * so the annotations can refer to them at compile time.
 */
package ru.ixberix.migrant.feature.services.network

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.ixberix.migrant.core.network.cache.CacheConfig
import ru.ixberix.migrant.feature.services.network.responses.CategoryResponse
import ru.ixberix.migrant.feature.services.network.responses.DepartmentCategory
import ru.ixberix.migrant.feature.services.network.responses.DraftsListResponse
import ru.ixberix.migrant.feature.services.network.responses.PopularServiceListResponse
import ru.ixberix.migrant.feature.services.network.responses.ServiceListResponse

interface ServicesApi {

    object Urls {
        internal const val LICENSE_CHECK_URL = "api/licence-scan-service/v1/checkUrl"

        const val GET_SERVICES = "/api/catalog-service/v1/catalog/pop_foreign/popular/categories/{categoryCode} "
        const val GET_POPULAR_SERVICES = "/api/catalog-service/v1/catalog/pop_foreign/popular/categories"
        /**
         * Retrofit keeps the query already written into this path and appends the region parameter
         * from getDepartmentsServices after it.
         */
        const val GET_SERVICE_DEPARTMENTS = "/api/catalog-service/v2/departments?&type=foreign"
        const val GET_CATEGORIES = "/api/mainpage/v41?type=foreign&components=pop_catalog"
        const val GET_DRAFTS = "/api/lk/v1/feeds/"
        const val DELETE_DRAFT = "/api/lk/v1/orders/{id}"
    }

    @GET(Urls.GET_SERVICE_DEPARTMENTS)
    @CacheConfig.Time(
        time = CacheConfig.CacheTime.Custom,
        customSeconds = ONE_HOUR
    )
    /**
     * encoded = true makes Retrofit insert regionId as given, so the caller must pass it already
     * URL-encoded; the other catalog reads do the same.
     */
    suspend fun getDepartmentsServices(
        @Query("region", encoded = true) regionId: String
    ): List<DepartmentCategory>

    @GET(Urls.GET_POPULAR_SERVICES)
    @CacheConfig.Time(
        time = CacheConfig.CacheTime.Custom,
        customSeconds = ONE_HOUR
    )
    suspend fun getPopularServices(
        @Query("region", encoded = true) regionId: String
    ): PopularServiceListResponse

    @GET(Urls.GET_SERVICES)
    @CacheConfig.Time(
        time = CacheConfig.CacheTime.Custom,
        customSeconds = ONE_HOUR
    )
    /**
     * catalogCode replaces {categoryCode} without encoding, so a slash or similar character in it
     * would change the request path.
     */
    suspend fun getServices(
        @Path("categoryCode", encoded = true) catalogCode: String,
        @Query("region", encoded = true) regionId :   String
    ): ServiceListResponse


    @GET(Urls.GET_CATEGORIES)
    @CacheConfig.Time(
        time = CacheConfig.CacheTime.Custom,
        customSeconds = ONE_HOUR
    )
    suspend fun getCategories(
        @Query("region", encoded = true) regionId : String
    ): CategoryResponse

    /**
     * Retrofit leaves a null pageSize, lastFeedId or lastFeedDate out of the query. Only
     * lastFeedDate is URL-encoded by Retrofit; every other value is sent as given. The types list
     * becomes one parameter per element, for example types=DRAFT&types=KND_APPEAL_DRAFT.
     */
    @GET(Urls.GET_DRAFTS)
    @CacheConfig.Mode(CacheConfig.RequestMode.ForceNetwork)
    suspend fun getDraftFeeds(
        @Query("unread", encoded = true) unread: Boolean = false,
        @Query("isArchive", encoded = true) isArchive: Boolean = false,
        @Query("isHide", encoded = true) isHide: Boolean = false,
        @Query("pageSize", encoded = true) pageSize: Int?,
        @Query("lastFeedId", encoded = true) lastFeedId: Long?,
        @Query("lastFeedDate", encoded = false) lastFeedDate: String?,
        @Query("types", encoded = true) type: List<String> = listOf("DRAFT", "KND_APPEAL_DRAFT"),
    ): DraftsListResponse

    /**
     * The draft id fills {id} in the orders path. The function returns nothing, and Retrofit
     * throws an HttpException when the response is not successful.
     */
    @DELETE(Urls.DELETE_DRAFT)
    suspend fun deleteDraft(
        @Path("id", encoded = true) id: Long
    )

    companion object {
        // A value in seconds, used as customSeconds in the catalog cache annotations.
        private const val ONE_HOUR = 3600
    }
}

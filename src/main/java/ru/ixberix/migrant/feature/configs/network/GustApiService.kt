/*
 * Retrofit interface for remote JSON content; only the safety screen request is declared, marked
 * with a custom cache time of ONE_DAY seconds in normal request mode.
 */
package ru.ixberix.migrant.feature.configs.network

import retrofit2.http.GET
import ru.ixberix.migrant.core.network.cache.CacheConfig
import ru.ixberix.migrant.feature.configs.network.responses.SafetyScreenConfigResponse

interface GustApiService {
    @GET(Urls.GET_SAFETY_SCREEN_CONFIG)
    @CacheConfig.Time(time = CacheConfig.CacheTime.Custom, customSeconds = ONE_DAY)
    @CacheConfig.Mode(mode = CacheConfig.RequestMode.Normal)
    suspend fun getSafetyScreenConfig(): SafetyScreenConfigResponse

    /**
     * Relative paths, resolved against the base URL of the Retrofit instance that creates this
     * service.
     */
    object Urls {
        const val GET_PROFILE_CONFIG = "content/Other/mp_gu_profile/v1/profile_constructor.json"
        const val GET_DOCUMENTS_CONFIG = "content/Other/mp_gu_doc/v1/doc_constructor.json"
        const val GET_SAFETY_SCREEN_CONFIG = "content/mp_native/root_screen.json"
    }

    private companion object {
        private const val ONE_HOUR = 3600
        /**
         * 3600 times 24, so 86400 seconds.
         */
        private const val ONE_DAY = ONE_HOUR * 24
    }
}

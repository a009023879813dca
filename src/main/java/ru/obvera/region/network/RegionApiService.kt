package ru.obvera.region.network

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.obvera.region.network.data.responses.RegionResponse

/**
 * API-сервис для получения данных о регионе
 *
 */
interface RegionApiService {

    /**
     * Сохраняет регион пользователя на сервере для гостей
     * @param userSelectedRegion строка из кук для гостя
     */
    @POST(Urls.USER_OKATO)
    suspend fun saveRegion(@Header("Cookie") userSelectedRegion:String)

    /**
     * Получает регион по геолокации
     *
     * @param latitude широта
     * @param longitude долгота
     */
    @GET(Urls.DETECT_REGION_GEO)
    suspend fun getRegion(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("needIpDetect") needIpDetect: Boolean = false
    ): ContentResponse<RegionResponse>

    /**
     * Получает регион пользователя
     *
     */
    @GET(Urls.DETECT_REGION)
    suspend fun getRegion(): ContentResponse<RegionResponse>

    /**
     * Free-text region search sent as q. The server may return several matches or none.
     */
    @GET(Urls.DETECT_REGION_MANUAL)
    suspend fun getRegionManual(@Query("q") query: String): ContentResponse<List<RegionResponse>>

    /**
     * Адреса энд-поинтов
     *
     */
    object Urls {
        // These are relative paths, resolved against the Retrofit base URL, so they have no
        // leading slash.
        const val DETECT_REGION_GEO = "api/nsi/v1/epgu/region/geo"
        const val DETECT_REGION = "api/nsi/v1/epgu/detectRegion"
        const val USER_OKATO = "api/lk/v1/users/region"
        const val DETECT_REGION_MANUAL = "api/nsi/v1/epgu/region"
    }
}

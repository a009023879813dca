package ru.obvera.region.network

import android.location.Location

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.obvera.region.network.data.responses.RegionResponse

/**
 * Region data from the network. Callers depend on this interface rather than on the Retrofit
 * service.
 */
interface RegionRepository {

    /**
     * Связывает выбранный регион на сервере
     * @param cookieRegion строка с данными из cookie
     */
    suspend fun saveRegion(cookieRegion: String)

    /**
     * Получает регион по геолокации
     *
     * @param location геолокация
     */
    suspend fun getRegion(location: Location): ContentResponse<RegionResponse>

    /**
     * Получает регион пользователя
     *
     */
    suspend fun getRegion(): ContentResponse<RegionResponse>

    /**
     * The query text is passed to the server unchanged.
     */
    suspend fun getRegionManual(query: String): ContentResponse<List<RegionResponse>>
}

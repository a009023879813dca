/*
 * Implements RegionRepository by passing each call straight to RegionApiService, with no caching,
 * mapping or error handling, so any service exception reaches the caller.
 */
package ru.obvera.region.network

import android.location.Location

import javax.inject.Inject

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.obvera.region.network.data.responses.RegionResponse

/**
 * Реализация [RegionRepository].
 *
 * @property regionApiService сервис.
 */
class RegionRepositoryImpl @Inject constructor(
    private val regionApiService: RegionApiService
) : RegionRepository {

    /**
     * The cookie string is forwarded unchanged as the Cookie header.
     */
    override suspend fun saveRegion(cookieRegion:String) = regionApiService.saveRegion(cookieRegion)

    override suspend fun getRegion(location: Location): ContentResponse<RegionResponse> {
        // Only latitude and longitude are passed, so needIpDetect keeps its default of false.
        return regionApiService.getRegion(location.latitude, location.longitude)
    }

    override suspend fun getRegion(): ContentResponse<RegionResponse> {
        return regionApiService.getRegion()
    }

    override suspend fun getRegionManual(query: String): ContentResponse<List<RegionResponse>> {
        return regionApiService.getRegionManual(query)
    }
}

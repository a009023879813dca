/*
 * Thin repository passing calls straight to the injected REST API with no caching or mapping.
 * postInfo sends the fixed argument "FOREIGNCITIZEN" and returns the parsed content list. getInfo
 * returns the raw Retrofit Response, so callers must check its status and body themselves.
 */
package ru.ixberix.migrant.feature.digitalprofile.repository

import javax.inject.Inject

import retrofit2.Response

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.ixberix.migrant.feature.digitalprofile.network.DigitalProfileRestApi
import ru.ixberix.migrant.feature.digitalprofile.network.model.DocumentInfoApiModel
import ru.ixberix.migrant.feature.digitalprofile.network.model.GetDigitalProfileResponseApiModel

class DigitalProfileRepository @Inject constructor(
    private val digitalProfileApiService: DigitalProfileRestApi
) {
    suspend fun postInfo(): ContentResponse<List<DocumentInfoApiModel>> =
        digitalProfileApiService.postGosdocInfo("FOREIGNCITIZEN")

    suspend fun getInfo(): Response<GetDigitalProfileResponseApiModel> =
        digitalProfileApiService.getGosdocInfo()
}

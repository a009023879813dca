/*
 * Retrofit interface that posts a disclaimers request body to the CMS endpoint and suspends until
 * the response decodes into a list of disclaimer models.
 */
package ru.ixberix.migrant.core.disclaimers.data.network

import retrofit2.http.Body
import retrofit2.http.POST
import ru.ixberix.migrant.core.disclaimers.data.network.models.DisclaimerApiModel
import ru.ixberix.migrant.core.disclaimers.data.network.models.GetDisclaimersRequestApiModel

interface DisclaimerRestApi {

    object Urls {
        /**
         * A relative path, resolved against the Retrofit base URL.
         */
        const val GET_DISCLAIMERS = "api/cms/v1/disclaimers/mobile"
    }

    @POST(Urls.GET_DISCLAIMERS)
    suspend fun getDisclaimers(
        @Body body: GetDisclaimersRequestApiModel,
    ): List<DisclaimerApiModel>
}

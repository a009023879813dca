/*
 * Retrofit endpoints for gosdocs service data: a GET on the data path and a POST to that path plus
 * one extra segment.
 */
package ru.ixberix.migrant.feature.digitalprofile.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.ixberix.migrant.feature.digitalprofile.network.model.DocumentInfoApiModel
import ru.ixberix.migrant.feature.digitalprofile.network.model.GetDigitalProfileResponseApiModel

interface DigitalProfileRestApi {

    @GET(Urls.GOSDOC_SERVICE_INFO)
    suspend fun getGosdocInfo(): Response<GetDigitalProfileResponseApiModel>

    /**
     * The {foreignInfo} segment comes from foreignerInfo, and FOREIGNCITIZEN is sent when it is
     * omitted; because this returns the body type instead of Response, Retrofit throws on a
     * non-2xx reply.
     */
    @POST(Urls.GOSDOC_SERVICE_INFO_WITH_PATH)
    suspend fun postGosdocInfo(
        @Path("foreignInfo") foreignerInfo: String = "FOREIGNCITIZEN"
    ): ContentResponse<List<DocumentInfoApiModel>>

    /**
     * Kept private so these paths are used only through the annotations above.
     */
    private object Urls {
        const val GOSDOC_SERVICE_INFO = "/api/gosdocsService/v7/data"
        const val GOSDOC_SERVICE_INFO_WITH_PATH = "/api/gosdocsService/v7/data/{foreignInfo}"
    }
}

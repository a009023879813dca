/*
 * Retrofit interface for the elap endpoints. It can fetch a new id, submit an elap, list the
 * current ones, page through the archive and delete one by id. Every call is a suspend function,
 * so it runs inside a coroutine, and HTTP failures surface as exceptions from the call.
 */
package ru.ixberix.migrant.feature.elapdata.data.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ArchivedElapsApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapListApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostResponseApiModel

interface ElapDataRestApi {

    /**
     * POST without a body; it shares ElapPostResponseApiModel with postElap.
     */
    @POST(Urls.NEW_ID)
    suspend fun getNewId(): ElapPostResponseApiModel

    @POST(Urls.ETAS)
    suspend fun postElap(
        @Body
        body: ElapPostApiModel
    ): ElapPostResponseApiModel

    @GET(Urls.ETAS)
    suspend fun getElaps(): ElapListApiModel

    /**
     * The defaults request page 0 with 10 items. The archive is served from the trips path, not
     * under etas.
     */
    @GET(Urls.ETAS_ARCHIVE)
    suspend fun getArchivedElaps(
        @Query("pageNumber") pageNumber: Int = 0,
        @Query("pageSize") pageSize: Int = 10,
    ): ArchivedElapsApiModel

    /**
     * Retrofit fills {elapId} in ETAS_INFO from elapId. There is no response body, so success
     * shows only as the call returning without an exception.
     */
    @DELETE(Urls.ETAS_INFO)
    suspend fun deleteElap(
        @Path("elapId") elapId: String
    )

    private object Urls {
        const val NEW_ID = "/api/migrant/v1/etas/newId"
        const val ETAS = "api/migrant/v1/etas"
        const val ETAS_ARCHIVE = "api/migrant/v1/trips"
        const val ETAS_INFO = "api/migrant/v1/etas/{elapId}"
    }
}

/*
 * Retrofit interface for saving passport data: the model is POSTed as the request body to a path
 * under the ESIA API, and the call returns a BaseResponse.
 */
package ru.ixberix.migrant.feature.passport.network

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import ru.ixberix.migrant.data.profile.model.base.BaseResponse
import ru.ixberix.migrant.feature.passport.data.model.PassportDataForSaveApiModel

interface EsiaPassportRestApi {

    @POST(URLS.SAVE_PASSPORT_DATA_URL)
    suspend fun savePassportData(
        @Path(value = "oid", encoded = true) userId: String,
        @Body passportDataForSaveApiModel: PassportDataForSaveApiModel
    ): BaseResponse

    object URLS {
        const val SAVE_PASSPORT_DATA_URL = "/esia-rs/api/public/v1/prns/{oid}/up"
    }
}

/*
 * Retrofit service for ESIA calls: listing banks for identity validation and checking a
 * confirmation code for a user.
 */
package ru.ixberix.migrant.feature.profile.network.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.ixberix.migrant.data.profile.model.responses.ContentResponse
import ru.ixberix.migrant.feature.profile.network.responses.BankDto

interface EsiaAccountWizardApiService {
    /**
     * When isTrusted is null, Retrofit leaves the trusted query parameter out of the request.
     */
    @GET(Urls.BANKS)
    suspend fun getBanksForValidation(
        @Query("trusted")
        isTrusted: Boolean? = null
    ): List<BankDto>

    @POST(Urls.CHECK_CODE)
    suspend fun checkCode(
        @Path("prn_oid", encoded = true) userId: String,
        @Query("cfmRaCode") code: String
    ): ContentResponse<Unit>

    private object Urls {
        // Without a leading slash this path resolves relative to the base URL's path, unlike
        // BANKS.
        const val CHECK_CODE = "esia-rs/api/public/v1/prns/{prn_oid}/usrcfm/by-ra"

        const val BANKS = "/registration/api/public/v1/banks"
    }

}

/*
 * Declares a Retrofit GET call that fetches a user's biometric info by putting the user id into
 * the oid path segment.
 */
package ru.ixberix.migrant.feature.biometria.network

import retrofit2.http.GET
import retrofit2.http.Path

interface BiometriaEsiaRestApi {

    @GET(Urls.GET_BIOMETRIA_INFO)
    suspend fun getUserBiometria(
        @Path(
            value = "oid",
            encoded = true
        ) userId: String
    ): UserBiometricaInfoResponse

    object Urls {
        const val GET_BIOMETRIA_INFO: String = "esia-rs/api/public/v2/pso/{oid}/ext/vrf"
    }
}

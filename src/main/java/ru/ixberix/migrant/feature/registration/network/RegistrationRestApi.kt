/*
 * Retrofit declarations for registration: a POST submits the user data, and two suspend GETs look
 * up an email or SNILS, each returning a list of matching records.
 */
package ru.ixberix.migrant.feature.registration.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RegistrationRestApi {

    @POST(Urls.SEND_DATE_URL)
    suspend fun saveRegistrationData(
        @Body data: SendRegistrationDataApiModel,
    ): SendRegistrationDataResponseApiModel


    /**
     * With encoded = true, Retrofit inserts the value into the path as given, so callers must pass
     * an already URL-encoded string.
     */
    @GET(Urls.EMAIL_FIND_POST)
    suspend fun findEmail(
        @Path(value = "email", encoded = true) snils: String,
    ): List<FindResultItem>

    @GET(Urls.SNILS_FIND_POST)
    suspend fun findSnils(
        @Path(value = "snils", encoded = true) snils: String,
    ): List<FindResultItem>


    object Urls {
        const val SEND_DATE_URL = "/api/mp-bio-proxy/v1/registration-migrant/user-data"
        const val EMAIL_FIND_POST = "/api/mp-bio-proxy/v1/ctt/emailUsed/{email}"
        const val SNILS_FIND_POST = "/api/mp-bio-proxy/v1/snils-availability/{snils}"
    }
}

/*
 * Declares one suspending Retrofit POST that sends a string map as the body to the sign path and
 * returns a SignResponse, tagged with DisableSessionAutoRefresh.
 */
package ru.ixberix.migrant.feature.auth.network.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.ixberix.migrant.core.network.session.DisableSessionAutoRefresh
import ru.ixberix.migrant.feature.auth.network.response.SignResponse

interface EpguCryptoAuthApiService {

    /**
     *
     * Метод генерации clientSecret
     * @param body RequestBody в виде Map<String, String>
     */
    @POST(Urls.SIGN)
    @DisableSessionAutoRefresh
    suspend fun sign(@Body body: Map<String, String>): SignResponse

    /**
     * SIGN has the same value as GET_CLIENT_SECRET in EpguAuthRestApi.
     */
    object Urls {
        const val SIGN = "auth-provider/mobile/sign"
    }
}

/*
 * Declares two suspending Retrofit calls: a form-encoded POST that sends a map as form fields and
 * returns a GetTokensResponse, and a GET that passes a device id as a query parameter and returns
 * no body.
 */
package ru.ixberix.migrant.feature.auth.network.api

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.ixberix.migrant.feature.auth.network.response.GetTokensResponse

interface EsiaAuthRestApi {

    /**
     * работает только с x-www-form-urlencoded
     * Получение токенов (обмен кода на акссес токен)
     */
    @FormUrlEncoded
    @POST(Urls.GET_TOKENS)
    @Suppress("FunctionMaxLength")
    suspend fun getTokens(
        @FieldMap
        body: Map<String, String>
    ): GetTokensResponse

    /**
     * Метод передачи уникального идентификатора устройства
     */
    @GET(Urls.PING)
    @Suppress("FunctionMaxLength")
    suspend fun ping(@Query("deviceId") deviceId: String)
    
    /**
     * Urls is private, so these paths are reachable only from the annotations inside this
     * interface.
     */
    @Suppress("unused")
    private object Urls {
        const val GET_TOKENS = "aas/oauth2/te"
        const val PING = "esia-rs/api/public/v1/trm/ping"
    }
}

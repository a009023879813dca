package ru.ixberix.migrant.feature.auth.network.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.ixberix.migrant.feature.auth.network.model.CreateSessionRequest
import ru.ixberix.migrant.feature.auth.network.response.SignResponse
import ru.ixberix.migrant.feature.auth.network.model.SaveTokensRequest
import ru.ixberix.migrant.feature.auth.network.model.SessionResponse

/**
 *
 * Методы ЕПГУ для производства авторизации
 *
 *
 */
interface EpguAuthRestApi {

    /**
     *
     * Создание сессии авторизации в поставщике.
     *
     * @param body         CreateSessionRequest
     */

    @POST(Urls.CREATE_SESSION)
    suspend fun createSession(
        @Body
        body: CreateSessionRequest
    ): SessionResponse

    /**
     *
     * Получение clientSecret.
     *
     * @param body в виде <String, String>
     */

    @POST(Urls.GET_CLIENT_SECRET)
    @Suppress("FunctionMaxLength")
    suspend fun getClientSecret(
        @Body
        body: Map<String, String>
    ): SignResponse

    /**
     *
     * Сохранение идентификаторов доступа в АС.
     *
     * @param body         SaveTokensRequest
     */

    @POST(Urls.SAVE_TOKENS)
    suspend fun saveTokens(
        @Body
        body: SaveTokensRequest
    ): SessionResponse

    /**
     * Paths are relative to the Retrofit base URL. GET_CLIENT_SECRET is the same path as
     * EpguCryptoAuthApiService.Urls.SIGN.
     */
    object Urls {
        const val CREATE_SESSION = "auth-provider/mobile/v2/createSession"
        const val GET_CLIENT_SECRET = "auth-provider/mobile/sign"
        /**
         * Unversioned, unlike CREATE_SESSION; saveTokens in this interface posts here.
         */
        const val SAVE_TOKENS = "auth-provider/mobile/saveToken"
    }
}

package ru.ixberix.migrant.feature.auth.network.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.ixberix.migrant.feature.auth.network.model.CreateSessionRequest
import ru.ixberix.migrant.feature.auth.network.model.SessionResponse
import ru.ixberix.migrant.feature.auth.network.request.SaveTokensRequestBody
import ru.ixberix.migrant.feature.auth.network.response.SessionResponseForTokens
import ru.ixberix.migrant.trust_crypto_base.network.AuthGostRestApi

/**
 *
 * Версия API авторизации ЕПГУ для произведения авторизации по ГОСТ
 *
 *
 */
@AuthGostRestApi
interface EpguAuthCoreGostRestApi {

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
     * Сохранение идентификаторов доступа в АС.
     *
     * @param body         SaveTokensRequestBody
     */

    @POST("auth-provider/mobile/saveToken")
    suspend fun saveTokens(
        @Body
        body: SaveTokensRequestBody
    ): SessionResponseForTokens

    /**
     * Paths are relative to the base URL of the Retrofit instance qualified by AuthGostRestApi.
     * CREATE_SESSION equals EpguAuthRestApi's path, so both versions hit the same endpoint name on
     * their own hosts.
     */
    object Urls {
        const val CREATE_SESSION = "auth-provider/mobile/v2/createSession"
        const val SAVE_TOKENS = "auth-provider/mobile/v2/saveToken"
    }
}

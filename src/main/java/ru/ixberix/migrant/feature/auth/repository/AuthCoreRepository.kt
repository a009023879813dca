/*
 * Declares the suspend operations for exchanging and saving auth tokens, creating sessions and
 * checking account settings. AuthCoreRepositoryImpl is its implementation, and callers depend only
 * on this contract.
 */
package ru.ixberix.migrant.feature.auth.repository

import ru.ixberix.migrant.feature.auth.network.model.SaveTokensRequest
import ru.ixberix.migrant.feature.auth.network.model.SessionResponse
import ru.ixberix.migrant.feature.auth.network.request.SaveTokensRequestBody
import ru.ixberix.migrant.feature.auth.network.response.Check2faIsEnabledResponse
import ru.ixberix.migrant.feature.auth.network.response.GetTokensResponse
import ru.ixberix.migrant.feature.auth.network.response.SessionResponseForTokens

interface AuthCoreRepository {
    suspend fun saveAuthTokens(tokens: SaveTokensRequest): SessionResponse
    /**
     * This is a separate path from saveAuthTokens, with its own request body type and its own
     * response type.
     */
    suspend fun saveAuthTokensForCrypto(tokens: SaveTokensRequestBody): SessionResponseForTokens
    suspend fun getAuthTokens(params: Map<String, String>): GetTokensResponse
    suspend fun createSession(pin: String, userId: String): SessionResponse
    /**
     * This returns Unit. In the implementation, success means the shared Session has been
     * initialized, and failure surfaces only as a thrown exception.
     */
    suspend fun createSessionByLoginFlow(secret: String, time: String, fatCode: String, state: String)
    suspend fun checkEsiaAttachment()
    suspend fun check2faIsEnabled(userId: String): Check2faIsEnabledResponse
}

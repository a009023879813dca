/*
 * Implements the core auth contract by delegating to three REST APIs and reading device and
 * preference values. The login flow builds a form map from the caller's arguments, fixed settings,
 * the stored entToken and the device model. It exchanges that map for tokens through the ESIA API,
 * posts those tokens to the EPGU API, and then initializes the shared Session. The two
 * token-saving overrides pass their argument straight to different APIs and return the API result
 * unchanged.
 */
package ru.ixberix.migrant.feature.auth.repository

import android.os.Build
import javax.inject.Inject
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.auth.SessionData
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthCoreGostRestApi
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthRestApi
import ru.ixberix.migrant.feature.auth.network.api.EsiaAuthRestApi
import ru.ixberix.migrant.feature.auth.network.model.SaveTokensRequest
import ru.ixberix.migrant.feature.auth.network.model.SessionResponse
import ru.ixberix.migrant.feature.auth.network.request.SaveTokensRequestBody
import ru.ixberix.migrant.feature.auth.network.response.Check2faIsEnabledResponse
import ru.ixberix.migrant.feature.auth.network.response.GetTokensResponse
import ru.ixberix.migrant.feature.auth.network.response.SessionResponseForTokens

class AuthCoreRepositoryImpl @Inject constructor(
    private val esiaCryptoAuthCoreApiService: EsiaAuthRestApi,
    private val epguAuthCoreApiService: EpguAuthRestApi,
    private val epguAuthCoreGostRestApi: EpguAuthCoreGostRestApi,
    private val authPrefs: AuthPrefs,
    private val networkPrefs: NetworkPrefs,
    private val session: Session
) : AuthCoreRepository {

    override suspend fun getAuthTokens(params: Map<String, String>): GetTokensResponse {
        throw NotImplementedError()
    }

    override suspend fun saveAuthTokens(tokens: SaveTokensRequest): SessionResponse {
        // This returns the EPGU response as is. Unlike the login flow, it does not touch Session.
        return epguAuthCoreApiService.saveTokens(tokens)
    }

    override suspend fun saveAuthTokensForCrypto(tokens: SaveTokensRequestBody): SessionResponseForTokens {
        // Uses the GOST API client rather than the EPGU client that saveAuthTokens calls.
        return epguAuthCoreGostRestApi.saveTokens(tokens)
    }

    override suspend fun createSession(pin: String, userId: String): SessionResponse {
        throw NotImplementedError()
    }

    override suspend fun createSessionByLoginFlow(
        secret: String,
        time: String,
        fatCode: String,
        state: String
    ) {
        // This map is sent as form fields of the request body, so every value must be a
        // non-null string. instanceId and terminal_name are read from device state at call time.
        val auth = mutableMapOf<String, String>()
        auth["timestamp"] = time
        auth["scope"] = "http://esia.ixberix.ru/usr_inf?mode=w http://esia.ixberix.ru/usr_sec?mode=w"
        auth["client_id"] = "YOUR_CLIENT_ID"
        auth["fat_code"] = fatCode
        auth["grant_type"] = "fat_code"
        auth["state"] = state
        auth["client_secret"] = secret
        auth["token_type"] = "Bearer"
        // entToken is read here and read again in getTokens for the save request. Both requests
        // therefore carry whatever value the prefs hold at each of those two moments.
        auth["instanceId"] = authPrefs.entToken
        auth["terminal_name"] = Build.MODEL
        auth["terminal_type"] = "Android"
        auth["redirect_uri"] = "https://www.ixberix.ru/tut-nichego-net"

        // This suspends until the token exchange, the save attempt and the Session initialization
        // have all finished. An exception from the exchange propagates out of this method.
        getTokens(auth)
    }

    override suspend fun checkEsiaAttachment() {
        throw NotImplementedError()
    }

    override suspend fun check2faIsEnabled(userId: String): Check2faIsEnabledResponse {
        throw NotImplementedError()
    }

    /**
     * The order of steps is fixed. The save request and Session.init both need fields from the
     * exchange response, so they can only run after getTokens returns.
     */
    private suspend fun getTokens(auth: Map<String, String>) {
        val response = try {
            esiaCryptoAuthCoreApiService.getTokens(body = auth)
        } catch (th: Throwable) {
            // The thrown Exception carries the caught throwable only as text in its message. When
            // this path is taken, neither the save nor the Session initialization runs.
            throw (Exception("exception: $th"))
        }
        try {
            // SaveTokensRequest is built positionally. Its arguments are deviceId, then oid,
            // model, expires_in, access_token, the literal maker string, refresh_token and
            // entToken. Reordering them would silently send values in the wrong fields.
            epguAuthCoreApiService.saveTokens(
                SaveTokensRequest(
                    authPrefs.deviceId,
                    response.oid,
                    Build.MODEL,
                    response.expires_in,
                    response.access_token,
                    "Samsung",
                    response.refresh_token,
                    authPrefs.entToken
                )
            )
        } catch (e: Exception) {
            // a failed save does not stop the session from being created
        }

        // response.oid fills both of the first two SessionData fields.
        session.init(SessionData(response.oid, response.oid, response.access_token))
    }
}

/*
 * Builds the ESIA sign-in URL and creates the sessions used for login. getEsiaUrl first asks the
 * crypto sign service for a secret, timestamp and state marker, then writes them into the OAuth
 * authorize query along with a fixed scope, response type, redirect and the device's entToken.
 * createSession turns an ESIA user id and access token into an EPGU session.
 * createDelegatedAuthSession fetches a client secret through the EPGU REST API and packs it, with
 * the delegated redirect, into ClientSessionInfo. Base URLs come from networkPrefs and device
 * identifiers from authPrefs, and both are read on each call.
 */
package ru.ixberix.migrant.feature.auth.repository

import android.net.Uri

import com.dalbetix.android.data.network.model.ClientSessionInfo

import javax.inject.Inject
import javax.inject.Provider

import ru.ixberix.migrant.data.auth.SessionData
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthRestApi
import ru.ixberix.migrant.feature.auth.network.api.EpguCryptoAuthApiService
import ru.ixberix.migrant.feature.auth.network.api.EsiaAuthRestApi
import ru.ixberix.migrant.feature.auth.network.model.CreateSessionRequest
import ru.ixberix.migrant.feature.auth.network.response.SignResponse
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.feature.auth.screen.login.data.DelegatedAuthSession
import ru.ixberix.migrant.platform.AppEnvironmentInfo

class AuthRepositoryImpl @Inject constructor(
    private val networkPrefs: NetworkPrefs,
    private val authPrefs: AuthPrefs,
    private val epguCryptoAuthApiService: Provider<EpguCryptoAuthApiService>,
    private val appEnvironmentInfo: AppEnvironmentInfo,
    private val esiaAuthRestApi: EsiaAuthRestApi,
    private val epguAuthRestApi: EpguAuthRestApi
) : AuthRepository {

    private companion object {

        const val SCOPE = "http://esia.ixberix.ru/usr_inf?mode=w http://esia.ixberix.ru/usr_sec?mode=w"
        const val REDIRECT_URI = "https://www.ixberix.ru/tut-nichego-net"
        const val DELEGATED_AUTH_REDIRECT_URI = "ixberix-migrant://delegatedauth"
        const val DEFAULT_CLIENT_ID = "PGU"

        /**
         * Most entries are name-to-value Pairs, so they can go straight into mapOf or be split
         * with first and second for appendQueryParameter. INSTANCE_ID, TIMESTAMP, STATE and SECRET
         * are bare names whose values are supplied at runtime.
         */
        private object EsiaParams {
            val SCOPE = "scope" to "http://esia.ixberix.ru/usr_inf?mode=w http://esia.ixberix.ru/usr_sec?mode=w"
            val CLIENT_ID = "clientId" to "PGU"
            val RESPONSE_TYPE = "response_type" to "fat_code"
            val INSTANCE_ID = "instanceId"
            val SCOPE_DELEGATED_AUTH = "scope" to AuthRepositoryImpl.SCOPE
            val CLIENT_ID_DELEGATED_AUTH = "client_id" to "PGU"
            val ACCESS_TYPE = "access_type" to "offline"
            val REDIRECT_URI = "redirect_uri" to AuthRepositoryImpl.REDIRECT_URI
            val CLIENT_ID_EPGU_AUTH = "client_id" to "PGU"
            val TIMESTAMP = "timestamp"
            val STATE = "state"
            val SECRET = "client_secret"
        }
    }

    /**
     * sign() runs before the URL is built because the URL embeds the same secret and time that
     * EsiaUrl carries.
     */
    override suspend fun getEsiaUrl(): EsiaUrl {
        val signResponse = sign()
        return EsiaUrl(
            signResponse.secret,
            signResponse.time,
            getUrlBySignResponse(signResponse)
        )
    }

    override fun getRecoveryUrl() = "${networkPrefs.esiaUrl}login/recovery/"

    override fun getRegistrationUrl() = "${networkPrefs.esiaUrl}login/registration?activationCode=ACTIVATION_CODE_PLACEHOLDER"

    /**
     * Provider.get() resolves the service at each call rather than at construction.
     */
    private suspend fun sign() = epguCryptoAuthApiService.get().sign(getSignParams())

    /**
     * Only scope and clientId are sent for signing; the other query values are not part of this
     * request.
     */
    private fun getSignParams(): Map<String, String> {
        return mapOf(
            EsiaParams.SCOPE,
            EsiaParams.CLIENT_ID
        )
    }

    /**
     * appendQueryParameter encodes each value. Timestamp, state and client_secret all come from
     * one sign response, so they stay consistent with each other.
     */
    private fun getUrlBySignResponse(signResponse: SignResponse): String {
        return Uri.parse(networkPrefs.esiaUrl + "aas/oauth2/ac")
            .buildUpon()
            .appendQueryParameter(EsiaParams.SCOPE.first, EsiaParams.SCOPE.second)
            .appendQueryParameter(EsiaParams.RESPONSE_TYPE.first, EsiaParams.RESPONSE_TYPE.second)
            .appendQueryParameter(EsiaParams.ACCESS_TYPE.first, EsiaParams.ACCESS_TYPE.second)
            .appendQueryParameter(EsiaParams.REDIRECT_URI.first, EsiaParams.REDIRECT_URI.second)
            .appendQueryParameter(EsiaParams.CLIENT_ID_EPGU_AUTH.first, EsiaParams.CLIENT_ID_EPGU_AUTH.second)
            .appendQueryParameter(EsiaParams.INSTANCE_ID, authPrefs.entToken)
            .appendQueryParameter(EsiaParams.TIMESTAMP, signResponse.time)
            .appendQueryParameter(EsiaParams.STATE, signResponse.stateMarker)
            .appendQueryParameter(EsiaParams.SECRET, signResponse.secret)
            .toString()
    }

    /**
     * The request pairs the ESIA credentials with this device's id, name and vendor.
     */
    override suspend fun createSession(userId: String, accessToken: String): SessionData {
        val createSessionResponse = epguAuthRestApi.createSession(
            CreateSessionRequest(
                userId,
                accessToken,
                authPrefs.deviceId,
                appEnvironmentInfo.deviceName,
                appEnvironmentInfo.vendorName
            )
        )
        // Keeps the caller's userId but stores the server's session id and access token, not the
        // token passed in.
        return SessionData(
            userId,
            createSessionResponse.sessionId,
            createSessionResponse.accessToken
        )
    }

    override suspend fun checkEsiaAttachment() {
        // The result is discarded, and any exception thrown by ping reaches the caller.
        esiaAuthRestApi.ping(authPrefs.entToken)
    }

    override suspend fun createDelegatedAuthSession(): DelegatedAuthSession {
        // Uses the "client_id" key here, unlike the "clientId" key sent by sign().
        val signResponse = epguAuthRestApi.getClientSecret(
            mapOf(
                EsiaParams.SCOPE_DELEGATED_AUTH,
                EsiaParams.CLIENT_ID_DELEGATED_AUTH
            )
        )
        // The scope goes in as a one-element list that holds the whole space-separated string.
        return DelegatedAuthSession(
            ClientSessionInfo(
                DEFAULT_CLIENT_ID,
                signResponse.secret,
                signResponse.time,
                signResponse.stateMarker,
                DELEGATED_AUTH_REDIRECT_URI,
                listOf(SCOPE),
                authPrefs.entToken
            ),
            networkPrefs.esiaUrl
        )
    }
}

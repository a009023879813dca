/*
 * Registers a pending push token with the remote push API. syncState gives PushTokenHelper a
 * callback, and the helper decides whether and when a pending token reaches processToken.
 * processToken builds the request from the stored entToken, the token and a fixed version, then
 * sends it.
 */
package ru.ixberix.migrant.core.push

import javax.inject.Inject
import javax.inject.Singleton
import ru.ixberix.migrant.core.push.internal.PushTokenPrefs
import ru.ixberix.migrant.core.push.network.EsiaPushRestApi
import ru.ixberix.migrant.core.push.network.model.RegisterEsiaPushTokenRequest
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.platform.AppEnvironmentInfo

@Singleton
class PushRegistrationManager @Inject constructor(
        private val authPrefs: AuthPrefs,
        private val pushTokenPrefs: PushTokenPrefs,
        private val esiaPushRestApi: EsiaPushRestApi,
        private val appEnvironmentInfo: AppEnvironmentInfo,
        private val pushTokenHelper: PushTokenHelper) {

    /**
     * The callback runs inside the helper, so how failed registrations reach callers depends on
     * the helper.
     */
    suspend fun syncState() {
        pushTokenHelper.processPendingToken { token ->
            processToken(token)
        }
    }

    private suspend fun processToken(token: String) {
        // entToken is read at call time, so each request uses the current stored value.
        esiaPushRestApi.registerPushToken(RegisterEsiaPushTokenRequest(authPrefs.entToken, token, PUSH_TOKEN_VERSION))
    }

    private companion object {
        /**
         * Sent as 3 in every request.
         */
        const val PUSH_TOKEN_VERSION = 3
    }
}

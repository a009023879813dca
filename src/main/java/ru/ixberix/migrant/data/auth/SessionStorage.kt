/*
 * Converts between SessionData and AuthPrefs. The user and session ids are read directly, while
 * the access token is loaded and stored through AuthPrefs together with the caller's password.
 */
package ru.ixberix.migrant.data.auth

import javax.inject.Inject
import javax.inject.Singleton
import ru.ixberix.migrant.data.prefs.AuthPrefs

@Singleton
class SessionStorage @Inject constructor(
    private val authPrefs: AuthPrefs
) {

    fun loadSession(password: String): SessionData {
        val userId = authPrefs.userId
        val sessionId = authPrefs.lastSessionId
        val token = authPrefs.loadAccessToken(password)
        // Role is not saved by saveSession, so a loaded session always has Role.UNDEFINED.
        return SessionData(userId, sessionId, token)
    }

    fun saveSession(data: SessionData, password: String) {
        val userId = data.userId
        val sessionId = data.sessionId
        val token = data.accessToken
        authPrefs.storeAuthInfo(userId, sessionId, token, password)
    }
}

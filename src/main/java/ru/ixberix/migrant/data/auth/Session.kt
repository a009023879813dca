/*
 * Holds the current authorization session as a StateFlow of SessionData, seeded from stored
 * preferences, plus cookies and a pin code kept in memory. When a token fails, callers use
 * invalidate, which drops the token and blocks until another thread supplies a fresh session
 * through init. init wakes all waiters under the same lock. init, logout and reset publish session
 * and user events through the two producers, while logout and clearWhenBlockByPin also wipe stored
 * auth and profile data.
 */
package ru.ixberix.migrant.data.auth

import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.data.events.SessionCreatedEvent
import ru.ixberix.migrant.data.events.SessionEventsProducer
import ru.ixberix.migrant.data.events.SessionExpiredEvent
import ru.ixberix.migrant.data.events.UserEventsProducer
import ru.ixberix.migrant.data.events.UserLoginEvent
import ru.ixberix.migrant.data.events.UserLogoutEvent
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs

class Session(
    private val authPrefs: AuthPrefs,
    private val profilePrefs: ProfilePrefs,
    private val userEventsProducer: UserEventsProducer,
    private val sessionEventsProducer: SessionEventsProducer
) {
    /**
     * A user restored from prefs gets a userId and role but no token, so isActive is false until
     * init supplies one.
     */
    private val _sessionData = MutableStateFlow(
        if (authPrefs.isAuthorized()) {
            logger.info { "_sessionData isAuthorized" }
            SessionData(userId = authPrefs.userId, role = profilePrefs.role)
        } else {
            logger.info { "_sessionData emptySessionData" }
            SessionData()
        }
    )
    val sessionDataFlow: Flow<SessionData> = _sessionData.asStateFlow()

    private val initSessionLock = Object()

    var cookies: Map<String, String> = emptyMap()
    var pinCode = ""
    var userOkatoNumber = "00000000000"

    val sessionData get() = _sessionData.value
    val userId get() = sessionData.userId
    val sessionId get() = sessionData.sessionId
    val sessionToken get() = sessionData.accessToken
    val sessionCreated get() = sessionData.tokenCreated

    fun isAuthorized() = userId.isNotEmpty()
    fun isActive() = sessionData.hasToken

    /** Drops the token of a session not newer than the failed one and waits until a new session is set */
    fun invalidate(failedSessionCreated: Instant) {
        synchronized(initSessionLock) {
            logger.info { "invalidate session. $failedSessionCreated" }
            // The check skips callers whose failure predates the current session: with a failed
            // session from T1 and a current one from a later T2, the token is already fresh, so
            // nothing is dropped and the caller does not wait.
            if (sessionCreated > failedSessionCreated) {
                logger.info { "invalidate session. nothing todo" }
                return
            }
            // Only userId survives. The previous value is kept so that SessionExpiredEvent is sent
            // only when a token was actually dropped.
            val previousSessionData = _sessionData.getAndUpdate { SessionData(it.userId) }
            if (previousSessionData.hasToken) {
                logger.info { "invalidate session. send event" }
                sessionEventsProducer.send(SessionExpiredEvent(true))
            }
            (initSessionLock as Object).wait()
        }
    }

    /**
     * Object.wait releases initSessionLock, so this block can run while invalidate callers wait,
     * and notifyAll then wakes all of them.
     */
    fun init(sessionData: SessionData) {
        synchronized(initSessionLock) {
            logger.info { "init session. sessionData: $sessionData" }
            logger.info { "tokenCreated = ${sessionData.tokenCreated}" }
            _sessionData.update { sessionData }
            if (sessionData.hasToken) {
                logger.info { "init session. send SessionCreatedEvent" }
                sessionEventsProducer.send(SessionCreatedEvent)
                // UserLoginEvent is sent only when authPrefs does not already report the user as
                // authorized.
                if (!authPrefs.isAuthorized()) {
                    logger.info { "init session. send UserLoginEvent" }
                    userEventsProducer.send(UserLoginEvent)
                }
            }
            (initSessionLock as Object).notifyAll()
        }
    }

    fun logout() {
        logger.info { "logout." }
        init(SessionData())
        authPrefs.clearAuthInfo()
        profilePrefs.clearProfileInfo()
        logger.info { "logout. send UserLogoutEvent" }
        userEventsProducer.send(UserLogoutEvent)
    }

    /**
     * Does the same as logout but sends no UserLogoutEvent.
     */
    fun clearWhenBlockByPin() {
        logger.info { "logout." }
        init(SessionData())
        authPrefs.clearAuthInfo()
        profilePrefs.clearProfileInfo()
        logger.info { "logout. send UserLogoutEvent" }
    }

    /**
     * Unlike reset, this leaves the session data and its token unchanged.
     */
    fun isFrom401Error() {
        logger.info { "reset" }
        logger.info { "send SessionExpiredEvent" }
        sessionEventsProducer.send(SessionExpiredEvent(true))
        cookies = emptyMap()
        pinCode = ""
    }
    fun reset(sendEvent: Boolean? = true) {
        logger.info { "reset" }
        logger.info { "send SessionExpiredEvent" }

        // A null or false sendEvent skips the event.
        if (sendEvent == true) sessionEventsProducer.send(SessionExpiredEvent())
        _sessionData.value = SessionData()
        cookies = emptyMap()
        pinCode = ""
    }

    private companion object {
        val logger = logging("Session")
    }
}

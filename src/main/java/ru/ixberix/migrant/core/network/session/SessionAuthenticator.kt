/*
 * An OkHttp authenticator that answers an auth challenge by invalidating the session with the
 * tag's creation time. It then lets the request's SessionTag re-apply credentials and returns the
 * rebuilt request for OkHttp to send.
 */
package ru.ixberix.migrant.core.network.session

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.ixberix.migrant.core.network.session.DisableSessionAutoRefresh.Companion.disableSessionAutoRefresh
import ru.ixberix.migrant.data.auth.Session

class SessionAuthenticator(
    val session: Session,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null makes OkHttp give up on the request. Untagged requests, sessions that are
        // not authorized and calls marked DisableSessionAutoRefresh are therefore not retried.
        val authenticateTag = response.request.tag(SessionTag::class.java) ?: return null
        if (!session.isAuthorized()) return null
        if (response.request.disableSessionAutoRefresh) return null
        // Runs before authenticate, so the rebuilt request reads the session's state after
        // invalidate has been called.
        session.invalidate(authenticateTag.sessionCreated)
        return authenticateTag.authenticate(response.request, session)
    }
}

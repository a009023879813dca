/*
 * A session tag whose authenticate reapplies setEpguAuthHeaders to a request. It also keeps the
 * session creation time for SessionAuthenticator.
 */
package ru.ixberix.migrant.core.network.session

import java.time.Instant
import okhttp3.Request
import ru.ixberix.migrant.core.network.session.EpguAuthHeadersInterceptor.Companion.setEpguAuthHeaders
import ru.ixberix.migrant.data.auth.Session

class EpguSessionTag(override val sessionCreated: Instant) : SessionTag {

    override fun authenticate(request: Request, session: Session): Request {
        return request.setEpguAuthHeaders(session)
    }

}

/*
 * A session tag that rebuilds a challenged request with the session's current token through
 * setEsiaAuthHeaders. It carries the creation time that was stamped when the request was first
 * sent.
 */
package ru.ixberix.migrant.core.network.session

import java.time.Instant
import okhttp3.Request
import ru.ixberix.migrant.core.network.session.EsiaAuthHeadersInterceptor.Companion.setEsiaAuthHeaders
import ru.ixberix.migrant.data.auth.Session

class EsiaSessionTag(override val sessionCreated: Instant) : SessionTag {

    override fun authenticate(request: Request, session: Session): Request {
        return request.setEsiaAuthHeaders(session)
    }

}

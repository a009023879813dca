/*
 * An interceptor that passes each outgoing request through setEpguAuthHeaders before sending it
 * on. EpguSessionTag uses the same extension when a request is authenticated again.
 */
package ru.ixberix.migrant.core.network.session

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.data.auth.Session

class EpguAuthHeadersInterceptor(
    val session: Session,
) : Interceptor {
    companion object {

        val logger = logging("EpguAuthHeadersInterceptor")

        /**
         * Logs only whether a Cookie header exists, never its value, and returns a request rebuilt
         * from this one with no header changed.
         */
        internal fun Request.setEpguAuthHeaders(session: Session): Request {
            logger.debug { "setEpguAuthHeaders: cookie header present = ${this.header("Cookie") != null}" }
            return newBuilder()
                .build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().setEpguAuthHeaders(session)
        return chain.proceed(request)
    }
}

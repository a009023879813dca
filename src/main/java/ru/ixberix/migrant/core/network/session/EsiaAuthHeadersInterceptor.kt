/*
 * An interceptor that adds a Bearer Authorization header from the session token. It also tags each
 * request with an EsiaSessionTag, so SessionAuthenticator can send it again after an auth
 * challenge.
 */
package ru.ixberix.migrant.core.network.session

import java.time.Instant
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.ixberix.migrant.core.network.session.SkipSessionAuthHeaders.Companion.skipSessionAuthHeaders
import ru.ixberix.migrant.data.auth.Session

class EsiaAuthHeadersInterceptor(
    val session: Session,
) : Interceptor {

    companion object {
        internal fun Request.setEsiaAuthHeaders(session: Session): Request {
            // Annotated calls go out untouched and without a SessionTag, so SessionAuthenticator
            // also returns null for them.
            if (skipSessionAuthHeaders) return this
            val builder = newBuilder()
            // header() replaces any Authorization header already on the request. A blank or
            // missing token adds none.
            session.sessionToken?.takeIf { it.isNotBlank() }?.let {
                builder.header("Authorization", "Bearer $it")
            }
            return builder
                .tag(SessionTag::class.java, EsiaSessionTag(session.sessionCreated ?: Instant.MIN))
                .build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().setEsiaAuthHeaders(session)
        return chain.proceed(request)
    }
}

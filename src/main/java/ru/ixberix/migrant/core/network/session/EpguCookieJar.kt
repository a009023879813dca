/*
 * A cookie jar that limits cookie exchange to one host. It builds outgoing cookies from the shared
 * Session and writes incoming ones back into Session.cookies, while cookies for other hosts are
 * neither sent nor stored. The class is open, and EbsEpguCookieJar extends it and reuses the
 * companion's constants and createCookie.
 */
package ru.ixberix.migrant.core.network.session

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.data.auth.Session

open class EpguCookieJar(
    private val session: Session,
    private val epguHost: String,
) : CookieJar {

    companion object {
        val logger = logging("EpguCookieJar")

        const val COOKIE_USER_ID = "u"

        const val COOKIE_SESSION_ID = "sp_session"
        const val COOKIE_ACCESS_TOKEN = "acc_t"
        const val COOKIE_EBS_SESSION = "ebs.session"

        /**
         * Every cookie gets the same fixed domain whatever the request URL is. The name and value
         * are passed in unchanged.
         */
        internal fun createCookie(name: String, value: String): Cookie {
            return Cookie.Builder()
                .name(name)
                .value(value)
                .domain("auth-test.example")
                .build()
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        logger.info { "loadForRequest: $url" }
        // The comparison is exact, so "a.host" does not match "host" and such requests carry no
        // session cookies.
        if (url.host != epguHost) {
            logger.info { "${url.host} != $epguHost. return emptyList()" }
            return emptyList()
        }
        // The user-id cookie is always sent. A blank sessionId or sessionToken skips its cookie,
        // so a session with both blank sends only u.
        return buildList {
            add(createCookie(COOKIE_USER_ID, session.userId))
            session.sessionId.takeIf { it.isNotBlank() }?.let {
                add(createCookie(COOKIE_SESSION_ID, it))
            }
            session.sessionToken.takeIf { it.isNotBlank() }?.let {
                add(createCookie(COOKIE_ACCESS_TOKEN, it))
            }
        }.also { cookies ->
            // only cookie names are logged, values are session secrets
            logger.info { "cookies list: ${cookies.map { it.name }}" }
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        logger.debug { "saveFromResponse: $url [${cookies.map { it.name }}]" }
        if (url.host != epguHost) {
            logger.info { "${url.host} != $epguHost. return emptyList()" }
            return
        }
        // Replaces the whole stored map with this response's cookies and logs only their names.
        // Duplicate names collapse to the last value.
        cookies
            .map { it.name to it.value }
            .also { pairs -> logger.info { "save cookies to session.cookies: ${pairs.map { it.first }}" } }
            .let {
                session.cookies = it.toMap()
            }
    }

}

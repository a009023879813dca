/*
 * Supplies session cookies for requests to one host and stores the cookies that host returns into
 * the shared Session, as EpguCookieJar does, and also sends an ebs.session cookie taken from
 * AuthPrefs. Both overrides replace the parent's methods and never call them. OkHttp calls
 * loadForRequest before sending a request and saveFromResponse after reading the response headers.
 */
package ru.ixberix.migrant.core.network.session

import okhttp3.Cookie
import okhttp3.HttpUrl
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.AuthPrefs

internal class EbsEpguCookieJar(
    private val session: Session,
    private val epguHost: String,
    private val authPrefs: AuthPrefs? = null,
) : EpguCookieJar(
    session = session,
    epguHost = epguHost,
) {
    private companion object {
        val logger = logging("EpguCookieJar")

        const val COOKIE_USER_ID = "u"

        const val COOKIE_SESSION_ID = "sp_session"
        const val COOKIE_ACCESS_TOKEN = "acc_t"
        const val COOKIE_EBS_SESSION = "ebs.session"

        /**
         * Builds cookies the same way as the parent's builder but is private here. It is used only
         * for the ebs.session cookie; the other three cookies use the parent's createCookie.
         */
        fun createCookie(name: String, value: String): Cookie {
            return Cookie.Builder()
                .name(name)
                .value(value)
                .domain("auth-test.example")
                .build()
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        logger.info { "loadForRequest: $url" }
        // The host match is exact string equality, so a request to a subdomain of epguHost gets no
        // cookies at all.
        if (url.host != epguHost) {
            logger.info { "${url.host} != $epguHost. return emptyList()" }
            return emptyList()
        }
        // The order is u first, then sp_session and acc_t only when they are non-blank, then
        // ebs.session. For example, a blank sessionId and the token "t" give u, acc_t,
        // ebs.session.
        return buildList {
            add(EpguCookieJar.createCookie(COOKIE_USER_ID, session.userId))
            session.sessionId.takeIf { it.isNotBlank() }?.let {
                add(EpguCookieJar.createCookie(COOKIE_SESSION_ID, it))
            }
            session.sessionToken.takeIf { it.isNotBlank() }?.let {
                add(EpguCookieJar.createCookie(COOKIE_ACCESS_TOKEN, it))
            }
            // This cookie is always added. With no AuthPrefs, or with a null bioSessionId, orEmpty
            // makes its value an empty string.
            add(createCookie(COOKIE_EBS_SESSION, authPrefs?.bioSessionId.orEmpty()))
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
        cookies
            .map { it.name to it.value }
            .also { pairs -> logger.info { "save cookies to session.cookies: ${pairs.map { it.first }}" } }
            .let {
                // The received list replaces session.cookies as a whole, so cookies stored earlier
                // but missing from this response are dropped. A repeated name keeps its last
                // value, because toMap lets later pairs win.
                session.cookies = it.toMap()
            }
    }

}

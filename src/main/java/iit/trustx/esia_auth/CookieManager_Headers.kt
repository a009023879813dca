package iit.trustx.esia_auth

import android.webkit.CookieManager

/**
 * The WebView cookies stored for [url] as a "Cookie" request header, for requests sent past the
 * WebView's network stack. With [names] only the cookies of those names are sent. Empty when no
 * cookie is stored (or none of the names).
 */
internal fun CookieManager.getCookieHeaders(url: String, names: List<String>? = null): Map<String, List<String>> {
    val cookies = getCookie(url)
        ?.split(';')
        ?.map { it.trim() }
        ?.filter { it.isNotEmpty() }
        ?.filter { cookie ->
            // "name=value": a cookie without '=' is all name.
            names == null || cookie.substringBefore('=').trim() in names
        }
        ?.takeIf { it.isNotEmpty() }
        ?: return emptyMap()
    return mapOf("Cookie" to listOf(cookies.joinToString("; ")))
}

/**
 * Stores the cookies of the response headers ("Set-Cookie", any letter case) for [url] in the
 * WebView cookie store, so the page and later requests share the session.
 */
internal fun CookieManager.putCookieFromHeaders(url: String, headers: Map<String, List<String>>) {
    headers
        .filterKeys { it.equals("Set-Cookie", ignoreCase = true) }
        .values
        .flatten()
        .forEach { setCookie(url, it) }
    flush()
}

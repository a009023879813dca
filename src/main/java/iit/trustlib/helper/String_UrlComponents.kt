/*
 * Normalises URLs by parsing them into UrlComponents and rebuilding them. One function adds the
 * default port for http or https, and another keeps only the scheme and host.
 */
package iit.trustlib.helper

/**
 * Returns the URL with an explicitly specified port.
 * E.g. replaces `https://example.com/path` with `https://example.com:443/path`.
 */
fun String.urlWithExplicitlySpecifiedPort(): String {
    val urlComponents = this.toUrlComponents()
    // If the host is null, or the part after ":" is non-empty, a port is already present or cannot
    // be added, so the original string is returned.
    urlComponents.host?.breakIntoSubstrings(":")?.let {
        val (hostWithoutPort, port) = it
        if (port.isNotEmpty()) {
            return this
        }
        // Unknown schemes such as ftp give null and leave the URL unchanged.
        String.getDefaultPortForScheme(urlComponents.scheme)?.let {
            return urlComponents.copy(host = "$hostWithoutPort:$it").toUrl()
        }
    }
    return this
}

fun String.Companion.getDefaultPortForScheme(scheme: String) = when (scheme) {
    "http" -> 80
    "https" -> 443
    else -> null
}

val String.hostUrl: String get() {
    val uc = toUrlComponents()
    // Any port stays attached to the host, while the other components are left at their defaults.
    return UrlComponents(uc.scheme, uc.host).toUrl()
}

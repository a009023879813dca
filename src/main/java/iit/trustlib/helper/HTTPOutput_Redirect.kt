/*
 * Resolves the Location header of a 3xx response against the request URL. It returns null for
 * other statuses or when the header is missing, and returns absolute locations unchanged.
 */
package iit.trustlib.helper

import iit.trustlib.web.HTTPOutput

fun HTTPOutput.getRedirectedUrl(baseUrl: String): String? {
    if(statusCode !in 300 until 400) {
        return null
    }
    val location = headers["Location"]?.firstOrNull() ?: return null
    if(location.contains("://")) {
        return location
    }
    val (scheme, hostName, pathComponents) = baseUrl.toUrlComponents()
    var redirect = "$scheme:"
    // A location starting with "//" only takes the base scheme.
    return if(location.startsWith("//")) {
        redirect + location
    }
    else {
        redirect += "//$hostName"
        if(location.startsWith("/")) {
            redirect + location
        }
        else {
            redirect += "/"
            redirect += pathComponents
                ?.dropLast(1)
                ?.joinToString("") { "$it/" }
                ?: ""
            return "$redirect$location"
        }
    }
}

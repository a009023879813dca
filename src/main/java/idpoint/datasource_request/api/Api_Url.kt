/*
 * Composes API URLs from a base address for the tls1 and tls2 paths.
 */
package idpoint.datasource_request.api

internal fun String.apiTls1Url(apiName: String = "") = apiUrl(apiName, "tls1")
internal fun String.apiTls2Url(apiName: String) = apiUrl(apiName, "tls2")
internal fun String.edoApiUrl() = "${this}/api"

/**
 * For base h, an empty apiName gives h/api/tls1 and apiName x gives h/api/tls1/x.
 */
private fun String.apiUrl(apiName: String, method: String) =
    "$this/api/$method${if (apiName.isNotEmpty()) "/$apiName" else ""}"

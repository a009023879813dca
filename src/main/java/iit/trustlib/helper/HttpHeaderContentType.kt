/*
 * Holds a parsed Content-Type: the MIME type, with charset and boundary defaulting to null.
 */
package iit.trustlib.helper

internal data class HttpHeaderContentType(
    val mime: String,
    val charset: String? = null,
    val boundary: String? = null)

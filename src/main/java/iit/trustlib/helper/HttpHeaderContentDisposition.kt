/*
 * Holds parsed Content-Disposition values: the parameter, plus an optional name and filename.
 */
package iit.trustlib.helper

internal data class HttpHeaderContentDisposition(
    val parameter: String,
    val name: String?,
    val filename: String?,
)

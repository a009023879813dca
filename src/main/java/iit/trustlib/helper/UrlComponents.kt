/*
 * A URL split into parts, where everything except the scheme is optional.
 */
package iit.trustlib.helper

data class UrlComponents(
        val scheme: String,
        val host: String? = null,
        val path: List<String>? = null,
        val parameters: Map<String, Any>? = null,
        val anchor: String? = null
)

/*
 * Carries an HTTP response's status code, multi-valued headers and optional body bytes.
 */
package iit.trustlib.web

data class HTTPOutput(
    val statusCode: Int,
    val headers: Map<String, List<String>>,
    val data: ByteArray? = null
)

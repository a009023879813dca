/*
 * HTTP request value; generated equals compares data by array reference, not content.
 */
package iit.trustlib.web

data class HTTPInput(
    val method: String,
    val url: String,
    val headers: Map<String, List<String>>,
    val data: ByteArray? = null
)

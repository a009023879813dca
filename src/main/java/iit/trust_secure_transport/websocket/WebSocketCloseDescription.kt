/*
 * Close status code and optional reason, defaulting to 0 and null.
 */
package iit.trust_secure_transport.websocket

data class WebSocketCloseDescription(
    val statusCode:Int = 0,
    val reason: String? = null
)

/*
 * Errors a WebSocket reports: a failed connection with an optional TrustSSLError cause, a closure
 * with its description, a bad request, and a malformed message format or payload with debug text.
 */
package iit.trust_secure_transport.websocket

import iit.trustssl.TrustSSLError

sealed class WebSocketError: Error() {
    data class ConnectionFailed(val underlying: TrustSSLError?): WebSocketError()
    data class ConnectionClosed(val description: WebSocketCloseDescription): WebSocketError()
    data object BadRequest: WebSocketError()
    data class InvalidMessageFormat(val debugDescription:String): WebSocketError()
    data class InvalidMessagePayload(val debugDescription:String): WebSocketError()
}

/*
 * Builds WebSocket instances for a URL and optional credentials from a closeable client.
 */
package iit.trustlib.web

interface WebSocketSecureClient<Credentials> : AutoCloseable {
    fun webSocket(addressUrl: String, credentials: Credentials? = null): WebSocket
}

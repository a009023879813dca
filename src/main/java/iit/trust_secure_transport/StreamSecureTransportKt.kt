/*
 * Extension helpers for the WebSocket transport: one splits a connection URL into host, port and
 * path-with-query; the other picks the close status code and reason to send for a WebSocketError.
 */
@file:JvmName("StreamSecureTransportKt")

package iit.trust_secure_transport

import iit.trust_secure_transport.websocket.WebSocketCloseDescription
import iit.trust_secure_transport.websocket.WebSocketError
import iit.trustlib.helper.breakIntoSubstrings

/**
 * Splits a URL of the form `scheme://host:port/path?query` into host, port and path with query.
 */
internal val String.hostPortAndPathWithQuery: Triple<String, String, String>
    get() {
        val (_, hostUrlPath) = breakIntoSubstrings("://")
        val (hostAndPort, urlPath) = hostUrlPath.breakIntoSubstrings('/')

        val (host, port) = hostAndPort.breakIntoSubstrings(':')

        // The path part is returned with a leading slash added.
        return Triple(host, port, "/$urlPath")
    }

internal val WebSocketError.closeDescription: WebSocketCloseDescription
    get() {
        // ConnectionClosed sends back its own status code with no reason. The other cases use the
        // RFC 6455 close codes 1002 (protocol error), 1007 (inconsistent payload) and 1006
        // (abnormal closure).
        return when (this) {
            is WebSocketError.ConnectionClosed ->
                WebSocketCloseDescription(description.statusCode)

            is WebSocketError.InvalidMessageFormat ->
                WebSocketCloseDescription(statusCode = 1002, reason = "Protocol error")

            is WebSocketError.InvalidMessagePayload ->
                WebSocketCloseDescription(statusCode = 1007, reason = "Payload error")

            else ->
                WebSocketCloseDescription(statusCode = 1006, reason = "Abnormal closure")
        }
    }

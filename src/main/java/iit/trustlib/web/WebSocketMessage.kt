/*
 * Sealed set of message kinds: a message is either UTF-8 text or raw bytes.
 */
package iit.trustlib.web

sealed interface WebSocketMessage {
    @JvmInline
    value class Utf8(val value: String) : WebSocketMessage

    @JvmInline
    value class Data(val value: ByteArray) : WebSocketMessage
}

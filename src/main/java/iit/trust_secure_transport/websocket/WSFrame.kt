/*
 * Holds one WebSocket frame: its opcode, payload bytes and final-fragment flag.
 */
package iit.trust_secure_transport.websocket

internal data class WSFrame(
    val code: WSOpCode,
    val payload: ByteArray,
    val fin: Boolean,
)

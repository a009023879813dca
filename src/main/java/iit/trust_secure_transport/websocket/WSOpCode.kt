/*
 * Maps WebSocket opcodes to their byte values; by returns null for any value not listed.
 */
package iit.trust_secure_transport.websocket

internal enum class WSOpCode(val value: UByte) {
    CONTINUE(0x00u),
    TEXT(0x01u),
    BINARY(0x02u),
    CLOSE(0x08u),
    PING(0x09u),
    PONG(0x0Au);

    companion object {
        fun by(value: UByte): WSOpCode? {
            return entries.firstOrNull { it.value == value }
        }
    }
}

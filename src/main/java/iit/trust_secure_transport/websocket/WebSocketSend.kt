/*
 * Builds and writes client WebSocket frames. wsSendMessage, wsClose and wsPing each wrap their
 * data in a single final frame and pass it to wsSendFrame. wsSendFrame encodes the header, masks
 * the payload with a fresh random key, and writes the header and the payload in two socket writes.
 * Any write failure becomes ConnectionFailed.
 */
package iit.trust_secure_transport.websocket

import iit.trustlib.web.WebSocketMessage
import iit.trustssl.TrustSSLError
import iit.trustssl.connect.Socket
import kotlin.random.Random
import kotlin.text.Charsets

@Throws(WebSocketError::class)
fun Socket.wsSendMessage(message: WebSocketMessage) {
    val (payload, code) = message.getWsPayloadDataAndCode()
    wsSendFrame(
        WSFrame(
            code = code,
            payload = payload,
            fin = true
        )
    )
}

@Throws(WebSocketError::class)
fun Socket.wsClose(description: WebSocketCloseDescription = WebSocketCloseDescription()) {
    var payload = byteArrayOf()
    // A status code of zero or less sends an empty close payload. Otherwise the code goes first as
    // two big-endian bytes, followed by the UTF-8 reason if there is one.
    if (description.statusCode > 0) {
        payload += (description.statusCode shr 8 and 0xFF).toByte()
        payload += (description.statusCode and 0xFF).toByte()
        description.reason?.let {
            payload += it.toByteArray(Charsets.UTF_8)
        }
    }
    wsSendFrame(
        WSFrame(
            code = WSOpCode.CLOSE,
            payload = payload,
            fin = true
        )
    )
}

@Throws(WebSocketError::class)
fun Socket.wsPing(pong: Boolean = false, pingData: ByteArray = byteArrayOf()) {
    wsSendFrame(
        WSFrame(
            if (pong) WSOpCode.PONG else WSOpCode.PING,
            pingData,
            true
        )
    )
}

@Throws(WebSocketError::class)
private fun Socket.wsSendFrame(frame: WSFrame) {
    val data = mutableListOf<Byte>()

    // Bit 7 carries FIN, and the opcode value fills the low bits.
    data.add(((if (frame.fin) 0x80.toUByte() else 0.toUByte()) or frame.code.value).toByte())

    // Client frames always carry the mask bit in the length byte
    val length = frame.payload.size
    if (length < 126) {
        data.add((length or 0x80).toByte())
    } else if (length <= 65535) {
        // 0xFE is 126 with the mask bit set and is followed by a 16-bit length, e.g. a 300-byte
        // payload gives FE 01 2C.
        data.add(0xFE.toByte())
        for (i in (1..2).reversed()) {
            data.add(((length shr (8 * i - 8)) and 255).toByte())
        }
    } else {
        // 0xFF is 127 with the mask bit set. Because the size is an Int, the top four bytes of the
        // 64-bit length are always zero.
        data.add(0xFF.toByte())
        for (i in (1..8).reversed()) {
            data.add(((length.toLong() shr (8 * i - 8)) and 255).toByte())
        }
    }

    val mask = ByteArray(4)
    Random.nextBytes(mask)
    for (byte in mask) {
        data.add(byte)
    }

    val maskedPayload = ByteArray(frame.payload.size)
    for (i in frame.payload.indices) {
        // Each payload byte is XORed with mask byte i % 4, and the server undoes this with the
        // mask sent in the header.
        maskedPayload[i] = (frame.payload[i].toInt() xor mask[i % 4].toInt()).toByte()
    }

    try {
        write(data.toByteArray())
        write(maskedPayload)
    } catch (error: Throwable) {
        throw WebSocketError.ConnectionFailed(error as? TrustSSLError)
    }
}

private fun WebSocketMessage.getWsPayloadDataAndCode(): Pair<ByteArray, WSOpCode> {
    return when (this) {
        is WebSocketMessage.Data -> {
            Pair(this.value, WSOpCode.BINARY)
        }
        is WebSocketMessage.Utf8 -> {
            Pair(this.value.toByteArray(Charsets.UTF_8), WSOpCode.TEXT)
        }
    }
}

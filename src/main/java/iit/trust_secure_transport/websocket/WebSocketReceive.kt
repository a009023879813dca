/*
 * Reads one WebSocket message from the socket after the handshake. wsReceiveMessage pulls frames
 * through wsReceiveFrame and joins the continuation frames of a fragmented text or binary message.
 * It answers pings with pongs, skips pongs, and turns a close frame into a ConnectionClosed error
 * that carries the decoded status code and reason. Frames are parsed from the socket's reads as
 * the bytes arrive, and a read that yields null is treated as BadRequest.
 */
package iit.trust_secure_transport.websocket

import iit.trustlib.web.WebSocketMessage
import iit.trustssl.TrustSSLError
import iit.trustssl.connect.Socket
import java.nio.ByteBuffer
import kotlin.text.Charsets

@Throws(WebSocketError::class)
fun Socket.wsReceiveMessage(): WebSocketMessage {
    val leaderMessage = wsReceiveFrame()
    var frameType = leaderMessage.code
    var payload = leaderMessage.payload
    var isComplete = leaderMessage.fin

    when (frameType) {
        WSOpCode.CONTINUE -> {
            throw WebSocketError.InvalidMessageFormat(
                "Leader frame cannot be a continue frame."
            )
        }
        WSOpCode.TEXT, WSOpCode.BINARY -> {
            // Collects continuation frames until one has fin set. Control frames may arrive
            // between fragments. A ping is answered with a pong that echoes its payload. Neither a
            // ping nor a pong ends the message or adds to its payload.
            while (!isComplete) {
                val m = wsReceiveFrame(leader = false)
                when (m.code) {
                    WSOpCode.CLOSE -> throw WebSocketError.ConnectionClosed(
                        decodeWSClosePayload(m.payload)
                    )
                    WSOpCode.TEXT, WSOpCode.BINARY -> {
                        throw WebSocketError.InvalidMessageFormat(
                            "Non-leader frame must be a continue frame."
                        )
                    }
                    WSOpCode.PING -> {
                        wsPing(true, m.payload)
                        continue
                    }
                    WSOpCode.PONG -> continue
                    WSOpCode.CONTINUE -> Unit
                }
                isComplete = m.fin
                payload += m.payload
            }
        }
        WSOpCode.CLOSE -> {
            throw WebSocketError.ConnectionClosed(
                decodeWSClosePayload(payload)
            )
        }
        WSOpCode.PING -> {
            wsPing(true, payload)
            // Recursing means a ping that comes before a data frame is answered and the caller
            // still gets the next real message.
            return wsReceiveMessage()
        }
        WSOpCode.PONG -> {
            return wsReceiveMessage()
        }
    }

    return when (frameType) {
        WSOpCode.TEXT -> {
            try {
                // A fresh decoder reports malformed input instead of replacing it, so invalid
                // UTF-8 raises and becomes InvalidMessagePayload.
                WebSocketMessage.Utf8(Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(payload)).toString())
            } catch (error: Throwable) {
                throw WebSocketError.InvalidMessagePayload("Non-utf8 response text.")
            }
        }
        else -> WebSocketMessage.Data(payload)
    }
}

/**
 * Parses one frame. The header is read one byte at a time and re-parsed from its first byte after
 * each read until it is complete. Then the rest of the payload is read in as few calls as the
 * socket allows.
 */
@Throws(WebSocketError::class)
private fun Socket.wsReceiveFrame(leader: Boolean = true): WSFrame {
    var compositeResponse = byteArrayOf()

    readLoop@ while (true) {
        val response = try {
            read(1)
        } catch (error: Throwable) {
            throw WebSocketError.ConnectionFailed(error as? TrustSSLError)
        } ?: throw WebSocketError.BadRequest

        compositeResponse += response

        if (!compositeResponse.isEmpty()) {
            // Bit 7 is FIN, bits 6 to 4 are the reserved bits, which must all be clear or the
            // frame is rejected, and the low four bits are the opcode.
            val infoField = compositeResponse[0].toInt() and 0xFF
            val isFinal = infoField shr 7 and 1 == 1
            val rsv1 = infoField shr 6 and 1 == 1
            val rsv2 = infoField shr 5 and 1 == 1
            val rsv3 = infoField shr 4 and 1 == 1
            val opCodeValue = (infoField and 0xF).toUByte()
            val opCode = WSOpCode.by(opCodeValue)

            if (rsv1 || rsv2 || rsv3) {
                throw WebSocketError.InvalidMessageFormat("Invalid extension.")
            }

            val opc = opCode ?: throw WebSocketError.InvalidMessageFormat("Invalid opcode.")

            // Only the first byte has arrived, so another byte is read before the length byte is
            // parsed.
            if (1 >= compositeResponse.size) {
                continue
            }

            val nextField = compositeResponse[1].toInt() and 0xFF
            // Frames from the server must not have the mask bit set, so no unmasking is done here.
            if (nextField shr 7 and 1 == 1) {
                throw WebSocketError.InvalidMessageFormat("Server sent masked frame.")
            }

            // Lengths 126 and 127 announce a 2- or 8-byte extended payload length
            val secondInfoField = nextField and 0x7F
            var extendedPayloadLenByteCount = if (secondInfoField == 126) 2
            else if (secondInfoField == 127) 8
            else 0
            var payloadLen = secondInfoField.toLong()

            var index = 2

            if (extendedPayloadLenByteCount > 0) {
                payloadLen = 0L
                extendedPayloadLenByteCount -= 1
                // Builds the extended length big-endian. If its bytes have not all arrived yet,
                // the whole header is re-parsed after the next read. Example: 126 followed by 0x01
                // 0x2C gives (1 shl 8) + 44 = 300.
                while (extendedPayloadLenByteCount >= 0) {
                    if (index >= compositeResponse.size) {
                        continue@readLoop
                    }
                    val byte = compositeResponse[index].toLong() and 0xFF
                    payloadLen += byte shl (extendedPayloadLenByteCount * 8)
                    index++
                    extendedPayloadLenByteCount--
                }
            }

            // An 8-byte length with its top bit set comes out negative. The upper bound keeps
            // index plus payload within Int, so frameSize cannot overflow.
            if (payloadLen < 0 || payloadLen > (Int.MAX_VALUE - index).toLong()) {
                throw WebSocketError.InvalidMessagePayload("Invalid payload length.")
            }

            val frameSize = index + payloadLen.toInt()
            // Asks only for the missing bytes, so any following frame stays in the socket. A null
            // read means the stream ended in the middle of the frame.
            while (compositeResponse.size < frameSize) {
                val extraData = try {
                    read(frameSize - compositeResponse.size)
                } catch (error: Throwable) {
                    throw WebSocketError.ConnectionFailed(error as? TrustSSLError)
                }

                compositeResponse += extraData ?: throw WebSocketError.BadRequest
            }

            if (compositeResponse.size != frameSize) {
                throw WebSocketError.InvalidMessagePayload("Too long payload.")
            }

            val payloadData = compositeResponse.drop(index).toByteArray()
            return WSFrame(code = opc, payload = payloadData, fin = isFinal)
        }
    }
}

@Throws(WebSocketError::class)
private fun decodeWSClosePayload(payload: ByteArray): WebSocketCloseDescription {
    if (payload.isEmpty()) {
        return WebSocketCloseDescription()
    }

    if (payload.size < 2) {
        throw WebSocketError.InvalidMessagePayload("Invalid payload size for close frame.")
    }

    // The status code is the first two bytes read big-endian, e.g. 0x03 0xE8 gives 1000. Any bytes
    // after them are the UTF-8 reason, which is null when there are none.
    val code = ((payload[0].toInt() and 0xFF) shl 8) + (payload[1].toInt() and 0xFF)
    if (!isValidWSCode(code)) {
        throw WebSocketError.InvalidMessagePayload("Invalid status code for close frame.")
    }

    val reason = payload
        .drop(2)
        .takeIf { it.isNotEmpty() }?.
        toByteArray()
        ?.toString(Charsets.UTF_8)

    return WebSocketCloseDescription(code, reason)
}

/**
 * Accepts 1000 to 1003, 1006 to 1011 and 3000 to 4999, and rejects 1004, 1005 and 1012 to 2999.
 */
private fun isValidWSCode(code: Int): Boolean {
    return code in 1000..4999 &&
        !(1004 until 1006).contains(code) &&
        !(1012..2999).contains(code)
}

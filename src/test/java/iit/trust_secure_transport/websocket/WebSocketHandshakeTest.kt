/*
 * Checks that a WebSocket frame arriving in the same write as the server's 101 answer is not lost
 * by the handshake. A thread plays the server over a loopback socket. It reads the upgrade request
 * byte by byte up to the blank line, answers with the accept value derived from the client's key,
 * and appends a text frame.
 */
package iit.trust_secure_transport.websocket

import iit.trustlib.helper.sha1Hash
import iit.trustlib.helper.toPlainBase64
import iit.trustlib.web.WebSocketMessage
import iit.trustssl.connect.Socket
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class WebSocketHandshakeTest {

    @Test
    fun frameSentWithTheUpgradeAnswerIsReceived() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val peer = thread {
                server.accept().use { connection ->
                    val request = StringBuilder()
                    while (!request.endsWith("\r\n\r\n")) request.append(connection.getInputStream().read().toChar())
                    val key = request.lines().first { it.startsWith("Sec-WebSocket-Key:") }.substringAfter(':').trim()
                    // The accept value is the base64 SHA-1 of the key joined with the protocol's
                    // fixed GUID; a wrong value would fail the handshake.
                    val accept = (key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray().sha1Hash().toPlainBase64()
                    val answer = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                        "Sec-WebSocket-Accept: $accept\r\n\r\n"
                    // The server's first text frame "hi" goes out in the same write as the answer.
                    connection.getOutputStream().write(answer.toByteArray() + byteArrayOf(0x81.toByte(), 2) + "hi".toByteArray())
                }
            }

            Socket { true }.use { socket ->
                socket.connect("127.0.0.1", "${server.localPort}")
                socket.wsHandshake("127.0.0.1", "${server.localPort}", "/ws", "http://127.0.0.1")

                // The message must be returned even though its bytes arrived together with the
                // handshake answer.
                assertEquals("hi", (socket.wsReceiveMessage() as WebSocketMessage.Utf8).value)
            }
            peer.join()
        }
    }
}

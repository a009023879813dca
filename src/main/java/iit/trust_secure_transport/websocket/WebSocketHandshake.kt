package iit.trust_secure_transport.websocket

import iit.trustlib.helper.findFirstOrNull
import iit.trustlib.helper.sha1Hash
import iit.trustlib.helper.toPlainBase64
import iit.trustssl.TrustSSLError
import iit.trustssl.connect.Socket
import kotlin.random.Random
import kotlin.text.Charsets

@Throws(WebSocketError::class)
fun Socket.wsHandshake(
    host: String,
    port: String,
    path: String,
    origin: String
) {
    // Sixteen random bytes encode to the 24-character base64 key the handshake requires; the same
    // key is checked against the server's answer.
    val random = ByteArray(16)
    Random.nextBytes(random)
    val keyHeader = random.toPlainBase64()
    val request = "GET $path HTTP/1.1\r\n" +
        "Host: $host:$port\r\n" +
        "Upgrade: websocket\r\n" +
        "Connection: Upgrade\r\n" +
        "Origin: $origin\r\n" +
        "Sec-WebSocket-Key: $keyHeader\r\n" +
        "Sec-WebSocket-Version: 13\r\n" +
        "\r\n"

    try {
        write(request.toByteArray())
    } catch (error: Throwable) {
        // Causes that are not a TrustSSLError are passed on as null.
        throw WebSocketError.ConnectionFailed(error as? TrustSSLError)
    }

    // The response header ends with an empty line (CRLF CRLF)
    val fullHeaderEnding = byteArrayOf(13, 10, 13, 10)
    var compositeResponse = byteArrayOf()
    var index: Int? = null

    // Reads byte by byte until the blank line that ends the header, so frames sent right after it
    // stay in the socket for wsReceiveMessage. A null read means the stream ended first and counts
    // as a bad response.
    while (index == null) {
        val response = try {
            read(1)
        } catch (error: Throwable) {
            throw WebSocketError.ConnectionFailed(error as? TrustSSLError)
        } ?: throw WebSocketError.BadRequest

        compositeResponse += response
        // The search starts four bytes before the new chunk, so a terminator split across two
        // reads is still found. Example: 100 buffered bytes plus a 1-byte read gives 101 - 5 = 96.
        index = compositeResponse.findFirstOrNull(
            sequence = fullHeaderEnding,
            startFrom = compositeResponse.size - minOf(response.size + 4, compositeResponse.size)
        )
    }

    // Keeps the header through its CRLF CRLF.
    val headers = compositeResponse
        .take(index + 4)
        .toByteArray()
        .getDecodedWSResponse()
        ?: throw WebSocketError.BadRequest

    // The server must answer with the base64 SHA-1 of the key joined with the WebSocket GUID
    val serverToken = headers.entries
        .firstOrNull { it.key.equals("Sec-WebSocket-Accept", ignoreCase = true) }
        ?.value ?: throw WebSocketError.BadRequest
    val webClientToken = (keyHeader + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()

    if (webClientToken.sha1Hash().toPlainBase64() != serverToken) {
        throw WebSocketError.BadRequest
    }
}

private fun ByteArray.getDecodedWSResponse(): Map<String, String>? {
    val response = this.toString(Charsets.UTF_8)
    val lines = response.split("\r\n").map { it.trim() }

    // The first non-empty line must be a 101 status line, otherwise the result is null.
    val startIndex = lines.indexOfFirst { it.isNotEmpty() }.takeIf { it >= 0 } ?: return null
    if (!lines[startIndex].startsWith("HTTP/1.1 101")) return null

    val headers = mutableMapOf<String, String>()
    // Lines without a colon are skipped, and a repeated name keeps its last value. Names keep
    // their case, so lookups must ignore case.
    for (i in startIndex + 1 until lines.size) {
        lines[i].indexOf(':').takeIf { it >= 0 }?.let { colonIndex ->
            val key = lines[i].substring(0, colonIndex).trim()
            // Splits at the first colon, so values may themselves contain colons.
            val value = lines[i].substring(colonIndex + 1, lines[i].length).trim()
            headers[key] = value
        }
    }
    return headers
}

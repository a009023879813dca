/*
 * Adapts a TrustCryptoSecureSocket to java.io.InputStream. Every read pulls bytes straight from
 * the secure socket with no buffering of its own, and single-byte reads go through the array read.
 * A failing read is logged, reported as a GostSockedError health check and rethrown as
 * SecureSocketException.
 */
package ru.welsatec.container.secure_socket

import iit.trust_crypto_sdk.TrustCryptoSecureSocket

import java.io.InputStream

import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent
import ru.welsatec.contracts.secure_socket.SecureSocketException

class TrustCryptoInputStream(
    private val secureSocket: TrustCryptoSecureSocket
) : InputStream() {

    /**
     * Scratch buffer reused by every single-byte read on this instance.
     */
    private val oneByte = ByteArray(1)
    override fun read(): Int {
        // A result of 0 or -1 both map to end of stream; otherwise the byte is masked to 0..255,
        // so byte -1 becomes 255.
        return if (read(oneByte, 0, 1) <= 0)
            -1
        else
            oneByte[0].toInt() and 0xFF
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        // The endpoint for the logs is the second space-separated token of b's current contents,
        // which are whatever the buffer held before this read; for "GET /a HTTP/1.1" it is "/a".
        val split = b.decodeToString().split(" ")
        val endpoint = if (split.size > 1) {
            split[1]
        } else {
            "undefined"
        }
        ContainerLogger.d(message = "Socket read start. ByteArray size - ${b.size}. Data split size - ${split.size}. Endpoint - $endpoint")
        return runCatching {
            val readByteArray = secureSocket.read(len)
            // A null result copies zero bytes into b at off.
            System.arraycopy(/* src = */ readByteArray ?: byteArrayOf(),
                /* srcPos = */ 0,
                /* dest = */ b,
                /* destPos = */ off,
                /* length = */ readByteArray?.size ?: 0
            )
            ContainerLogger.d(message = "Socket read succeed. Endpoint - $endpoint")
            // A null read from the secure socket is reported as end of stream
            readByteArray?.size ?: -1
        }.onFailure {
            ContainerLogger.d(message = "Socket read failed. Endpoint - $endpoint. Error - $it")
            CryptoHealthCheckManager.sendHealthCheck(
                CryptoHealthCheckConfig(
                    event = CryptoHealthCheckEvent.GostSockedError,
                    errorDescription = "Ошибка при попытке чтения данных из сокета: $it",
                )
            )
            throw SecureSocketException(
                message = "Ошибка при попытке чтения данных из сокета",
                cause = it
            )
        }.getOrThrow()
    }
}

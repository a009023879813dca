/*
 * Adapts a TrustCryptoSecureSocket to java.io.OutputStream, keeping the underlying socket's plain
 * stream only so it can be flushed. Pending bytes always go out before any newer data, which keeps
 * byte order. Failing socket writes are logged, reported as a GostSockedError health check and
 * rethrown as SecureSocketException.
 */
package ru.welsatec.container.secure_socket

import iit.trust_crypto_sdk.TrustCryptoSecureSocket

import java.io.OutputStream

import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent
import ru.welsatec.contracts.secure_socket.SecureSocketException

/**
 * Single-byte writes are collected in buf; an array write first sends any pending buffered bytes,
 * then goes straight to the secure socket.
 */
class TrustCryptoOutputStream(
    private val parentOutputStream: OutputStream,
    private val secureSocket: TrustCryptoSecureSocket
) : OutputStream() {

    private val buf = ByteArray(BUFF_SIZE)

    /**
     * Count of pending bytes in buf, kept between 0 and BUFF_SIZE.
     */
    private var offset = 0

    /**
     * write(ByteArray, Int, Int) is not overridden, so the inherited OutputStream version feeds
     * its bytes one at a time into this method.
     */
    override fun write(b: Int) {
        buf[offset++] = b.toByte()

        if (offset >= BUFF_SIZE) {
            // Zeroed before write(buf) so that call finds nothing pending and sends the full
            // buffer just once.
            offset = 0
            write(buf)
        }
    }

    override fun write(b: ByteArray) {
        if (offset > 0) {
            val pending = buf.copyOf(offset)
            // Zeroed before the recursive call so it does not try to resend the same bytes.
            offset = 0
            write(pending)
        }
        val split = b.decodeToString().split(" ")
        val endpoint = if (split.size > 1) {
            split[1]
        } else {
            "undefined"
        }
        ContainerLogger.d(message = "Socket write start. ByteArray size - ${b.size}. Data split size - ${split.size}. Endpoint - $endpoint")
        runCatching {
            secureSocket.write(b, b.size)
        }.onFailure {
            ContainerLogger.d(message = "Socket write failed. Endpoint - $endpoint. Error - $it")
            CryptoHealthCheckManager.sendHealthCheck(
                CryptoHealthCheckConfig(
                    event = CryptoHealthCheckEvent.GostSockedError,
                    errorDescription = "Ошибка при попытке записи данных в сокет по endpoint-у: $endpoint;: $it",
                )
            )
            throw SecureSocketException(
                message = "Ошибка при попытке записи данных в сокет по endpoint-у: $endpoint;",
                cause = it
            )
        }.getOrThrow()
        ContainerLogger.d(message = "Socket write succeed. Endpoint - $endpoint")
    }

    override fun flush() {
        ContainerLogger.d(message = "OutputStream flush()")

        if (offset > 0) {
            val pending = buf.copyOf(offset)
            offset = 0
            write(pending)
            // The parent stream is flushed only when pending bytes were sent; with nothing
            // pending, flush() does nothing beyond logging.
            parentOutputStream.flush()
        }
    }

    companion object {
        private const val BUFF_SIZE = 948576
    }
}

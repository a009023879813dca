/*
 * Builds TrustCryptoSocketWrapper sockets, each carrying traffic over a fresh
 * TrustCryptoSecureSocket from the supplied delegate. Only the host-name overloads work: each
 * sends a GostSockedRequestStarted health check, builds the wrapper and enables the single GOST
 * cipher suite with TLSv1.2. The layered overload also ties the given socket's lifetime to the new
 * one.
 */
package ru.welsatec.container.secure_socket

import iit.trust_crypto_sdk.TrustCryptoSecureSocket

import java.net.InetAddress
import java.net.Socket

import javax.net.ssl.SSLSocketFactory

import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent

internal class TrustCryptoSSLSocketFactory(
    private val secureSocketDelegate: () -> TrustCryptoSecureSocket
) : SSLSocketFactory() {
    /**
     * The wrapper's SSLSocket(host, port) superclass constructor opens a plain TCP connection, so
     * a failure to connect throws here, after the health check is sent.
     */
    override fun createSocket(host: String, port: Int): Socket {
        CryptoHealthCheckManager.sendHealthCheck(
            CryptoHealthCheckConfig(
                event = CryptoHealthCheckEvent.GostSockedRequestStarted
            )
        )

        return TrustCryptoSocketWrapper(
            /* secureSocket = */ secureSocketDelegate.invoke(),
            /* host = */ host,
            /* port = */ port,
        ).apply {
            // Exactly one suite and one protocol are set; getSession reads element 0 of each.
            enabledCipherSuites = defaultCipherSuites
            enabledProtocols = arrayOf("TLSv1.2")
        }
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket? {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket? {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int
    ): Socket? {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * The given socket is not used, and a fresh socket to host and port is built instead. With
     * autoClose, closing the fresh socket also closes the given one.
     */
    override fun createSocket(
        s: Socket,
        host: String,
        port: Int,
        autoClose: Boolean,
    ): Socket {
        ContainerLogger.d(message = "createSocket()")
        val socket = createSocket(host, port)
        // The cast holds because createSocket(host, port) always returns a
        // TrustCryptoSocketWrapper.
        if (autoClose) (socket as TrustCryptoSocketWrapper).layeredSocket = s
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = arrayOf(TrustCryptoUtils.GOST_CIPHER)
    override fun getSupportedCipherSuites(): Array<String> = arrayOf(TrustCryptoUtils.GOST_CIPHER)
}

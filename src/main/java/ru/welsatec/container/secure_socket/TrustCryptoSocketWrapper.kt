/*
 * SSLSocket whose encrypted traffic goes through a TrustCryptoSecureSocket rather than the JDK TLS
 * engine. The superclass constructor opens a plain TCP socket to the same host and port.
 * startHandshake() connects the secure socket, the streams read and write through it, and close()
 * shuts the secure socket, any layered socket and the plain socket in that order. Settings such as
 * cipher suites, protocols, client mode and client auth are kept in fields, and cipher suites and
 * protocols also feed getSession().
 */
package ru.welsatec.container.secure_socket

import iit.trust_crypto_sdk.TrustCryptoSecureSocket

import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

import javax.net.ssl.HandshakeCompletedListener
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket

import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent

class TrustCryptoSocketWrapper(
    private val secureSocket: TrustCryptoSecureSocket,
    private val host: String,
    private val port: Int
) : SSLSocket(
    /* host = */ host,
    /* port = */ port
) {
    private var clientMode = false
    private var enableSessionCreation = false
    private var needClientAuth = false
    private var wantClientAuth = false
    /**
     * A set, so adding the same listener twice keeps one entry.
     */
    private val handshakeCompletedListeners = mutableSetOf<HandshakeCompletedListener>()

    /**
     * Socket this one was layered over with autoClose; it is closed along with this one.
     */
    internal var layeredSocket: Socket? = null

    /**
     * Both start empty, so getSession() throws ArrayIndexOutOfBoundsException until
     * setEnabledCipherSuites and setEnabledProtocols give them at least one entry; the factory
     * sets both.
     */
    private var cipherSuites = arrayOf<String>()
    private var protocols = arrayOf<String>()

    override fun addHandshakeCompletedListener(listener: HandshakeCompletedListener) {
        handshakeCompletedListeners.add(listener)
    }

    override fun close() {
        ContainerLogger.d(message = "Socket close()")
        // The secure socket is closed before the plain superclass socket. It is still null when the superclass
        // constructor's connect fails and that constructor calls close().
        @Suppress("UNNECESSARY_SAFE_CALL")
        secureSocket?.close()
        layeredSocket?.close()
        super.close()
    }

    override fun getEnableSessionCreation() = enableSessionCreation

    override fun getEnabledCipherSuites() = cipherSuites

    override fun getEnabledProtocols() = protocols

    override fun getInputStream(): InputStream {
        ContainerLogger.d(message = "Socket getInputStream()")
        // Each call makes a new stream over the same secure socket.
        return TrustCryptoInputStream(secureSocket)
    }

    override fun getNeedClientAuth() = needClientAuth

    override fun getOutputStream(): OutputStream {
        ContainerLogger.d(message = "Socket getOutputStream()")
        // The plain stream of the TCP socket, handed over only so flush() can flush it.
        val parentStream = super.getOutputStream()
        // A new stream with its own empty buffer is made per call, so bytes pending in one stream
        // are not sent by another.
        return TrustCryptoOutputStream(
            parentOutputStream = parentStream,
            secureSocket = secureSocket,
        )
    }

    override fun getSession(): SSLSession {
        ContainerLogger.d(message = "Socket getSession")
        return TrustCryptoSSLSession(
            /* tunnelCipherSuite = */ cipherSuites[0],
            /* tunnelProtocol = */ protocols[0],
        )
    }

    /**
     * The supported lists are the enabled arrays themselves, so setting enabled suites or
     * protocols also changes what is reported as supported.
     */
    override fun getSupportedCipherSuites() = cipherSuites

    override fun getSupportedProtocols() = protocols

    override fun getUseClientMode() = clientMode

    override fun getWantClientAuth() = wantClientAuth

    override fun removeHandshakeCompletedListener(listener: HandshakeCompletedListener) {
        handshakeCompletedListeners.remove(listener)
    }

    override fun setEnableSessionCreation(flag: Boolean) {
        enableSessionCreation = flag
    }

    override fun setEnabledCipherSuites(suites: Array<String>) {
        cipherSuites = suites
    }

    override fun setEnabledProtocols(protocols: Array<String>) {
        this.protocols = protocols
    }

    override fun setNeedClientAuth(need: Boolean) {
        needClientAuth = need
    }

    override fun setUseClientMode(mode: Boolean) {
        clientMode = mode
    }

    override fun setWantClientAuth(want: Boolean) {
        wantClientAuth = want
    }

    override fun startHandshake() {
        ContainerLogger.d(message = "Socket startHandshake()")
        runCatching {
            // The port is passed as its decimal text, so 443 becomes "443".
            secureSocket.connect(host, port.toString())
        }.onFailure {
            // After the health check, getOrThrow rethrows the original exception unwrapped, unlike
            // the stream classes.
            CryptoHealthCheckManager.sendHealthCheck(
                CryptoHealthCheckConfig(
                    event = CryptoHealthCheckEvent.GostSockedError,
                    errorDescription = "Ошибка при вызове socket connect: $it",
                )
            )
        }.getOrThrow()
    }
}

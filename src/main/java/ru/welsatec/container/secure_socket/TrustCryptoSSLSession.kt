package ru.welsatec.container.secure_socket

import java.security.Principal
import java.security.cert.Certificate
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSessionContext

/**
 * Session of a container socket as OkHttp sees it: the tunnel's cipher suite and protocol, and as
 * peer certificate the one set in [TrustCryptoUtils.peerCertificate] (the container checks the peer
 * itself). Without that certificate the peer counts as unverified.
 */
internal class TrustCryptoSSLSession(
    private val tunnelCipherSuite: String,
    private val tunnelProtocol: String,
) : SSLSession {

    private val creationTime = System.currentTimeMillis()
    private val values = mutableMapOf<String, Any>()
    private var valid = true

    override fun getId(): ByteArray = ByteArray(0)

    override fun getSessionContext(): SSLSessionContext? = null

    override fun getCreationTime(): Long = creationTime

    override fun getLastAccessedTime(): Long = creationTime

    override fun invalidate() {
        valid = false
    }

    override fun isValid(): Boolean = valid

    override fun putValue(name: String, value: Any) {
        values[name] = value
    }

    override fun getValue(name: String): Any? = values[name]

    override fun removeValue(name: String) {
        values.remove(name)
    }

    override fun getValueNames(): Array<String> = values.keys.toTypedArray()

    override fun getPeerCertificates(): Array<Certificate> =
        arrayOf(TrustCryptoUtils.peerCertificate ?: throw SSLPeerUnverifiedException("No peer certificate"))

    override fun getLocalCertificates(): Array<Certificate>? = null

    @Deprecated("Deprecated in Java")
    override fun getPeerCertificateChain(): Array<javax.security.cert.X509Certificate> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun getPeerPrincipal(): Principal =
        (TrustCryptoUtils.peerCertificate as? X509Certificate)?.subjectX500Principal
            ?: throw SSLPeerUnverifiedException("No peer certificate")

    override fun getLocalPrincipal(): Principal? = null

    override fun getCipherSuite(): String = tunnelCipherSuite

    override fun getProtocol(): String = tunnelProtocol

    override fun getPeerHost(): String? = null

    override fun getPeerPort(): Int = -1

    /**
     * The largest TLS record: 16 KB of data plus header, padding and MAC.
     */
    override fun getPacketBufferSize(): Int = 16709

    override fun getApplicationBufferSize(): Int = 16384
}

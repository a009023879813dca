package ru.welsatec.container.engine.secure_socket

import iit.trust_crypto_sdk.TrustCryptoSecureSocket

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

import ru.welsatec.container.secure_socket.TrustAllManager
import ru.welsatec.container.secure_socket.TrustCryptoSSLSocketFactory

/**
 * Sets up clients with a socket factory that opens a new container socket from
 * [secureSocketDelegate] for every connection. The connection spec lets through the cipher suite
 * and protocol those sockets enable (GOST over TLSv1.2), which OkHttp's default specs would drop.
 */
internal class SecureSocketManagerImpl(
    private val secureSocketDelegate: () -> TrustCryptoSecureSocket
) : SecureSocketManager {

    override fun setupHttpClient(builder: OkHttpClient.Builder) {
        builder
            .sslSocketFactory(TrustCryptoSSLSocketFactory(secureSocketDelegate), TrustAllManager())
            .connectionSpecs(listOf(GOST_CONNECTION_SPEC))
    }

    private companion object {
        val GOST_CONNECTION_SPEC: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.RESTRICTED_TLS)
            .allEnabledCipherSuites()
            .allEnabledTlsVersions()
            .build()
    }
}

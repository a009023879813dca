/*
 * Passes an OkHttp client builder to the injected secure-socket engine, so the engine can
 * configure the client before it is built.
 */
package ru.ixberix.migrant.trust_crypto_base

import javax.inject.Inject
import okhttp3.OkHttpClient
import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract

class SecureOkHttpClientInitializer @Inject constructor(
    private val engine: SecureSocketServiceContract,
) {
    fun useTrustCryptoSdk(builder: OkHttpClient.Builder) {
        engine.setupHttpClient(builder)
    }
}

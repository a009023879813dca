/*
 * Hands an OkHttpClient builder to the secure socket service so that the service can configure the
 * client before it is built.
 */
package ru.ixberix.migrant.trust_crypto_base.network

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.OkHttpClient

import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract

class CryptoOkHttpClientInitializer @Inject constructor(
    private val engine: Provider<SecureSocketServiceContract>
) {

    /**
     * Устанавливает OkHttpClient для работы с сетью, используя ТЦБ.
     */
    fun useGostNetwork(builder: OkHttpClient.Builder) {
        // The service is taken from the Provider on each call instead of at injection time.
        engine.get().setupHttpClient(builder)
    }

}

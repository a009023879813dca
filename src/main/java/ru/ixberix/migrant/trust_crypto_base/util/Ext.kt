/*
 * Adds chainable OkHttpClient.Builder steps that hand the same builder to a
 * CryptoOkHttpClientInitializer; setupForGost first installs the default certificate pinner, then
 * delegates to useGostNetwork and returns the builder.
 */
package ru.ixberix.migrant.trust_crypto_base.util

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer

fun OkHttpClient.Builder.setupForGost(cryptoOkHttpClientInitializer: CryptoOkHttpClientInitializer): OkHttpClient.Builder {
    certificatePinner(CertificatePinner.DEFAULT)
    useGostNetwork(cryptoOkHttpClientInitializer)

    return this
}

fun OkHttpClient.Builder.useGostNetwork(initializer: CryptoOkHttpClientInitializer): OkHttpClient.Builder {
    initializer.useGostNetwork(this)
    return this
}

/*
 * Hosts a trust crypto application that is built lazily from configuration extracted from JSON,
 * with the two delegates wired in as link and random-number handlers. Close and launch forward to
 * that one instance.
 */
package ru.welsatec.container.engine

import android.content.Context

import iit.trust_crypto_app.TrustCryptoApplication
import iit.trust_crypto_app.TrustCryptoApplicationHost
import iit.trust_crypto_app.constructTrustCryptoApplication

import ru.welsatec.container.utils.extractTcbConfigFromJson

/**
 * Обертка над [iit.trust_crypto_app.TrustCryptoApplication]
 */
class TrustCryptoApplicationWrapper(private val applicationContext: Context) :
    TrustCryptoApplicationHost {
    lateinit var openGammaScreenDelegate: ((Float, Float) -> Float?, () -> Unit) -> Unit
    lateinit var openExternalLinkDelegate: (String) -> Unit

    /**
     * Built on first read; both lateinit delegates must be assigned before then, or reading them
     * throws.
     */
    override val trustCryptoApplication: TrustCryptoApplication by lazy {
        applicationContext.constructTrustCryptoApplication(
            configuration = extractTcbConfigFromJson(applicationContext).application,
            externalLinkHandler = openExternalLinkDelegate,
            externalRngHandler = openGammaScreenDelegate
        )
    }

    /**
     * If nothing has read the application yet, this builds it only to close it.
     */
    fun close() {
        trustCryptoApplication.close()
    }

    fun launch() {
        trustCryptoApplication.launch()
    }
}

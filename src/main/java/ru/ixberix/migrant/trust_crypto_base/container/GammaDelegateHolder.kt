/*
 * Static hooks: trustCryptoRng and externalLink forward to lateinit delegates, which must be
 * assigned before either is called; isGammaCancelled marks a failed container start as cancelled.
 */
package ru.ixberix.migrant.trust_crypto_base.container

object GammaDelegateHolder {
    lateinit var openGammaDelegate: (((Float, Float) -> Float?), (() -> Unit)) -> Unit

    val trustCryptoRng: (((Float, Float) -> Float?), (() -> Unit)) -> Unit = { event, complete ->
        openGammaDelegate(event, complete)
    }

    lateinit var externalLinkDelegate: (String) -> Unit
    val externalLink: (String) -> Unit = { link ->
        externalLinkDelegate(link)
    }
    var isGammaCancelled = false
}

package iit.trust_crypto_sdk

import iit.trust_crypto.TrustCryptoAccess
import iit.trust_secure_transport.SecureTransportCryptoAccess
import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustssl.PKey
import iit.trustssl.PKeyStorage
import iit.trustssl.X509Dispatcher
import iit.trustssl.X509DispatcherAccess

/**
 * Presents one engine as the four interfaces the secure transport needs. Each call casts the
 * engine, so an engine lacking an interface fails with ClassCastException only when that method is
 * called.
 */
@JvmInline value class CryptoEngineWrapper(val cryptoEngine: TrustCryptoAccess) : SecureTransportCryptoAccess,
    CryptoSupportAccess, X509DispatcherAccess, PKeyStorage {
    override fun captureCryptoSupport(): CryptoSupport? {
        return (cryptoEngine as CryptoSupportAccess).captureCryptoSupport()
    }

    override fun findPKey(keyLabel: String): PKey? {
        return (cryptoEngine as PKeyStorage).findPKey(keyLabel)
    }

    override val x509Dispatcher: X509Dispatcher? get() {
        return (cryptoEngine as X509DispatcherAccess).x509Dispatcher
    }
}

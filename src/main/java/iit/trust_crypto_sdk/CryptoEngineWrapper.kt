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
 * Presents one engine as the four interfaces the secure transport needs. Each call is forwarded to
 * the engine.
 */
@JvmInline value class CryptoEngineWrapper(val cryptoEngine: TrustCryptoAccess) : SecureTransportCryptoAccess,
    CryptoSupportAccess, X509DispatcherAccess, PKeyStorage {
    override fun captureCryptoSupport(): CryptoSupport? {
        return cryptoEngine.captureCryptoSupport()
    }

    override fun findPKey(keyLabel: String): PKey? {
        return cryptoEngine.findPKey(keyLabel)
    }

    override val x509Dispatcher: X509Dispatcher? get() {
        return cryptoEngine.x509Dispatcher
    }
}

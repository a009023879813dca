/*
 * Exposes one CryptoDriver as three types, CryptoGateway, TrustCryptoAccess and
 * TrustCryptoConsole, and closes it together with the service.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_gateway.crypto.CryptoGateway
import idpoint.domain_manager.CryptoManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.CryptoDriver
import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto.TrustCryptoConsole

internal class CryptoService(
    private val cryptoDriver: CryptoDriver) : Service, CryptoManager {

    override fun close() {
        cryptoDriver.close()
    }

    override val crypto: CryptoGateway
        get() = cryptoDriver

    /**
     * Each getter returns the same driver instance, so state changed through one view is seen by
     * the others.
     */
    val cryptoAccess: TrustCryptoAccess
        get() = cryptoDriver

    val cryptoConsole: TrustCryptoConsole
        get() = cryptoDriver
}

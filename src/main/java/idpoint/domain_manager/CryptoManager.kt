package idpoint.domain_manager

import idpoint.domain_gateway.crypto.CryptoGateway

/**
 * Абстрактный провайдер криптографических функциональных возможностей.
 */
interface CryptoManager {
    /**
     * Exposed as val, so consumers cannot swap the crypto gateway.
     */
    val crypto: CryptoGateway
}

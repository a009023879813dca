/*
 * Combines the crypto gateway with the TrustCrypto access and console roles in one closeable
 * driver, which carries a settable log callback taking a level and a message.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.crypto.CryptoGateway
import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto.TrustCryptoConsole
import iit.trustlib.kotlin.LogLevel

interface CryptoDriver :
	CryptoGateway,
	TrustCryptoAccess,
	TrustCryptoConsole,
	AutoCloseable {

	var log : ((LogLevel, String) -> Unit)?
}

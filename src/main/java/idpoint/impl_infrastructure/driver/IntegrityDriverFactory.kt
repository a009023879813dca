/*
 * Builds an integrity driver from the crypto support access it is given.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.kotlin.CryptoSupportAccess

interface IntegrityDriverFactory {

	fun makeIntegrityDriver(cryptoSupportAccess : CryptoSupportAccess) : IntegrityDriver
}

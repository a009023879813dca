/*
 * Builds the five transport drivers, and each one takes a queue controller. The secure, file
 * secure and stream secure drivers also need TrustCrypto access and an X509 verifier; the simple
 * ones need neither. Only the secure and simple transports accept useWebBrowserOptions, which is
 * false by default.
 */
package idpoint.impl_infrastructure.driver

import iit.trust_crypto.TrustCryptoAccess
import iit.trustlib.tool.QueueController
import iit.trustssl.X509Verifier

interface TransportDriverFactory {

	fun makeFileSecureTransportDriver(
		cryptoAccess : TrustCryptoAccess,
		queueController : QueueController,
		x509Verifier : X509Verifier
	) : FileSecureTransportDriver

	fun makeFileSimpleTransportDriver(
		queueController : QueueController
	) : FileSimpleTransportDriver
	
	fun makeSecureTransportDriver(
		cryptoAccess : TrustCryptoAccess,
		queueController : QueueController,
		x509Verifier : X509Verifier,
		useWebBrowserOptions : Boolean = false
	) : SecureTransportDriver
	
	fun makeSimpleTransportDriver(
		queueController : QueueController,
		useWebBrowserOptions : Boolean = false
	) : SimpleTransportDriver
	
	fun makeStreamSecureTransportDriver(
		cryptoAccess : TrustCryptoAccess,
		queueController : QueueController,
		x509Verifier : X509Verifier
	) : StreamSecureTransportDriver
}

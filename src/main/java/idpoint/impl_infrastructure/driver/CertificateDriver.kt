/*
 * Joins the certificate gateway, X509 verification and closing in one driver, with a call that
 * drops all cached identities and a settable log taking a level and a message.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.certificate.CertificateGateway
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.X509Verifier

interface CertificateDriver :
	CertificateGateway,
	X509Verifier,
	AutoCloseable {

	fun deleteAllCachedIdentities()
	
	var log : ((LogLevel, String) -> Unit)?
}

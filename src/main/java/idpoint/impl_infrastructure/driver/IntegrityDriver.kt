/*
 * A closeable integrity gateway with a settable log callback that takes a level and a message.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.integrity.IntegrityGateway
import iit.trustlib.kotlin.LogLevel

interface IntegrityDriver :
	IntegrityGateway,
	AutoCloseable {
	
	var log : ((LogLevel, String) -> Unit)?
}

/*
 * A closeable base for transports, with a text log and a separate trace log that takes a level.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.kotlin.LogLevel

interface TransportDriver : AutoCloseable {

	var log : ((String) -> Unit)?

	var traceLog : ((LogLevel, String) -> Unit)?
}

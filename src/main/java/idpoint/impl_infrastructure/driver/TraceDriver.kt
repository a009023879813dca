/*
 * Writes trace messages with a level, and archives trace files to a destination, returning a
 * closeable handle and calling completion when done.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.kotlin.LogLevel
import java.io.File

interface TraceDriver :
	AutoCloseable {

	fun archiveTraceFiles(
		destination : File,
		completion : () -> Unit
	) : AutoCloseable
	
	fun write(
		severity : LogLevel,
		message : String
	)
}

/*
 * Makes a trace driver over a trace files directory and a queue controller.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController
import java.io.File

interface TraceDriverFactory {

	fun makeTraceDriver(
		traceFilesDirectory : File,
		queueController : QueueController
	) : TraceDriver
}

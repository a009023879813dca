/*
 * Makes a file driver bound to a queue controller, and a temp file driver that needs no arguments.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController

interface FileDriverFactory {

	fun makeFileDriver(queueController : QueueController) : FileDriver
	fun makeTempFileDriver() : TempFileDriver
}

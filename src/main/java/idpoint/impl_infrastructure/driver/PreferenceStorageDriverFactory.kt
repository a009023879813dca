/*
 * Makes preference storage backed by a given file and a queue controller, and names the file
 * extension it prefers for such storage files.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController
import java.io.File

interface PreferenceStorageDriverFactory {

	val preferredStorageFileExtension : String

	fun makePreferenceStorageDriver(
		storageFile : File,
		queueController : QueueController
	) : PreferenceStorageDriver
}

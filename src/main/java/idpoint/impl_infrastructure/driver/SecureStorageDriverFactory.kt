/*
 * Makes secure storage from a storage file and a queue controller.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController
import java.io.File

interface SecureStorageDriverFactory {

	fun makeSecureStorageDriver(
		storageFile : File,
		queueController : QueueController
	) : SecureStorageDriver
}

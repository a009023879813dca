/*
 * Makes storage in a directory from a clean-storage flag and a queue controller, and reports the
 * actual storage model version as an Int.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController
import java.io.File

interface StorageDriverFactory {

	/**
	 * Always returns a storage driver.
	 */
	fun makeStorageDriver(
		storageDirectory : File,
		cleanStorage : Boolean,
		queueController : QueueController
	) : StorageDriver

	val actualStorageModelVersion : Int
}

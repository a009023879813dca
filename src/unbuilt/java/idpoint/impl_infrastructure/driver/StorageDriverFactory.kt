package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController
import java.io.File

interface StorageDriverFactory {

	/**
	 * The result is nullable, so callers must handle getting no storage driver.
	 */
	fun makeStorageDriver(
		storageDirectory : File,
		cleanStorage : Boolean,
		queueController : QueueController
	) : StorageDriver?

	val actualStorageModelVersion : Int
}

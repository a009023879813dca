/*
 * Reads and writes nullable string values under string ids.
 */
package idpoint.impl_infrastructure.driver

interface SecureStorageDriver {

	fun get(id : String) : String?

	fun set(
		id : String,
		value : String?
	)
}

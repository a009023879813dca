/*
 * Makes a memory driver and takes no inputs.
 */
package idpoint.impl_infrastructure.driver

interface MemoryDriverFactory {

	fun makeMemoryDriver() : MemoryDriver
}

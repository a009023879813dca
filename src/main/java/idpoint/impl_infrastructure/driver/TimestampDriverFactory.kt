/*
 * Makes a timestamp driver and takes no inputs.
 */
package idpoint.impl_infrastructure.driver

interface TimestampDriverFactory {

	fun makeTimestampDriver() : TimestampDriver
}

/*
 * Makes a network driver and takes no inputs.
 */
package idpoint.impl_infrastructure.driver

interface NetworkDriverFactory {

	fun makeNetworkDriver() : NetworkDriver
}

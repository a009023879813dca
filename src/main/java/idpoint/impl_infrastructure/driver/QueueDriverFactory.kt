/*
 * Makes a queue driver and takes no inputs.
 */
package idpoint.impl_infrastructure.driver

interface QueueDriverFactory {

	fun makeQueueDriver() : QueueDriver
}

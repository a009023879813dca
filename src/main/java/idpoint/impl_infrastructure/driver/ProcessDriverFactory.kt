package idpoint.impl_infrastructure.driver

interface ProcessDriverFactory {

	/**
	 * Takes no arguments and always returns a non-null driver.
	 */
	fun makeProcessDriver() : ProcessDriver
}

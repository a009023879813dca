package idpoint.impl_infrastructure.driver

interface LinkDriverFactory {

	/**
	 * Always returns a link driver.
	 */
	fun makeLinkDriver() : LinkDriver
}

package idpoint.impl_infrastructure.driver

interface EnvironmentDriverFactory {

	/**
	 * Always returns an environment driver.
	 */
	fun makeEnvironmentDriver() : EnvironmentDriver
}

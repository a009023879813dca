package idpoint.impl_infrastructure.driver

interface BundleDriverFactory {

	/**
	 * Always returns a bundle driver.
	 */
	fun makeBundleDriver() : BundleDriver
}

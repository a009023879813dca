package idpoint.impl_infrastructure.driver

interface BundleDriverFactory {

	/**
	 * The result is nullable, so callers must handle having no bundle driver.
	 */
	fun makeBundleDriver() : BundleDriver?
}

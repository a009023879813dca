package idpoint.impl_infrastructure.driver

interface LinkDriverFactory {

	/**
	 * The result is nullable, so callers must handle having no link driver.
	 */
	fun makeLinkDriver() : LinkDriver?
}

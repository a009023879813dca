package idpoint.impl_infrastructure.driver

interface PreviewDriverFactory {

	/**
	 * The result is nullable, so callers must handle having no preview driver.
	 */
	fun makePreviewDriver() : PreviewDriver?
}

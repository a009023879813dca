package idpoint.impl_infrastructure.driver

interface PreviewDriverFactory {

	/**
	 * Always returns a preview driver.
	 */
	fun makePreviewDriver() : PreviewDriver
}

package idpoint.impl_infrastructure.driver

interface EnvironmentDriverFactory {

	/**
	 * The result is nullable, so callers need a path for having no environment settings.
	 */
	fun makeEnvironmentDriver() : EnvironmentDriver?
}

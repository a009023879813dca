package idpoint.impl_infrastructure.driver

interface CacheDriverFactory {

	/**
	 * The result is nullable, so callers must handle having no remote files cache.
	 */
	fun makeRemoteFilesCacheDriver() : CacheDriver?
}

package idpoint.impl_infrastructure.driver

interface CacheDriverFactory {

	/**
	 * Always returns a remote files cache driver.
	 */
	fun makeRemoteFilesCacheDriver() : CacheDriver
}

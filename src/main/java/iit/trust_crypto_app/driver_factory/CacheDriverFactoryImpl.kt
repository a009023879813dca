/*
 * Builds the cache driver for remote files. It is a FileCacheImpl in the "remote" child of the app
 * cache directory, limited by file age and total size, and wrapped so that its FileCache calls are
 * forwarded by delegation.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.impl_infrastructure.driver.CacheDriver
import idpoint.impl_infrastructure.driver.CacheDriverFactory
import iit.trust_crypto_app.trustCryptoAppCacheDir
import iit.trustlib.helper.getChild
import iit.trustlib.tool.FileCache
import iit.trusttool.FileCacheImpl

internal data class CacheDriverFactoryImpl(
    val context: Context
) : CacheDriverFactory {

    private data class FileCacheWrapper(val fileCache: FileCache) : CacheDriver,
        FileCache by fileCache

    /**
     * Each call makes a new cache object over the same directory.
     */
    override fun makeRemoteFilesCacheDriver(): CacheDriver {
        // One week: 60 × 60 × 24 × 7 = 604,800 seconds, which is 604,800,000 ms below.
        val fileMaximumLifetimeSec = 60L * 60L * 24L * 7L
        val fileMaximumLifetimeMs = 1_000L * fileMaximumLifetimeSec
        val remoteFilesCache = FileCacheImpl(
            cacheDirectory = context.trustCryptoAppCacheDir.getChild("remote")
        )
        remoteFilesCache.maxAgeMillis = fileMaximumLifetimeMs
        // 300 MiB, which is 314,572,800 bytes.
        remoteFilesCache.maxSizeBytes = 300L * 1_024L * 1_024L
        return FileCacheWrapper(remoteFilesCache)
    }
}

/*
 * Builds the OkHttp response cache on an encrypted file system and answers default cache-time
 * lookups from network preferences. createCache returns null instead of an unencrypted cache when
 * CacheStorage has no cipher provider, and also when building the cache throws, logging the cause.
 */
package ru.ixberix.migrant.core.network.cache

import android.net.Uri
import java.io.File
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.internal.io.FileSystem
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.obvera.cache.CacheStorage

class HttpCacheManager(
    private val cacheStorage: CacheStorage,
    private val prefs: NetworkPrefs
) {

    private val isEnabled = true

    fun createCache(): Cache? {
        if (!isEnabled) return null

        return runCatching {
            // This return leaves createCache itself with null, not just the runCatching block.
            val fileSystem = createFileSystem() ?: return null
            // The Cache constructor taking a custom FileSystem is reached via reflection
            Cache::class.java
                .getConstructor(File::class.java, Long::class.javaPrimitiveType, FileSystem::class.java)
                .newInstance(cacheStorage.path, cacheStorage.maxSize, fileSystem)
        }.onFailure {
            logging().e(it, "createCache") {}
        }.getOrNull()
    }

    private fun createFileSystem(): FileSystem? = runCatching {
        cacheStorage.cipherProvider?.let {
            EncryptedFileSystem(it)
        } ?: run {
            logging("createFileSystem").e(null, "Can't use CacheStorage without encryption") {}
            null
        }
    }.onFailure {
        logging("createFileSystem").e(it) {}
    }.getOrNull()

    /**
     * OkHttp's HttpUrl is turned into an Android Uri through its string form before the preference
     * lookup.
     */
    fun getDefaultCacheTime(url: HttpUrl) = prefs.getDefaultCacheTime(Uri.parse(url.toString()))
}

/*
 * Keeps one scope's toggle states in memory, backed by a file named after scopeId inside the cache
 * storage path. On its first call, isEnabled loads that file under a lock. If the file is missing
 * or fails to load, the cache becomes EmptyCache and every flag reads false. updateContext sends
 * the modified context properties to a lazily created fetcher. A Fetched result is saved to the
 * file and replaces the map, while NotModified and Failed keep the current map.
 */
package ru.obvera.toggle.engine.internal

import java.io.File
import ru.obvera.toggle.engine.ToggleContext
import ru.obvera.toggle.engine.internal.data.Toggle
import ru.obvera.toggle.engine.internal.data.ToggleFetchResponse
import org.lighthousegames.logging.logging

internal class ToggleEngine(
    private val config: ToggleEngineConfig,
    private val scopeId: String,
    private val scopeToggles: Set<String>
) {
    private companion object {
        private val EmptyCache: Map<String, Toggle> = emptyMap()

        private val logger = logging("ToggleEngine")
    }

    private var memoryCache: Map<String, Toggle>? = null
    private val storage = ToggleStorage(File(config.cacheStorage.path, scopeId))
    private val fetcherLazy = lazy { ToggleFetcher(config.fetcherConfig) }

    private val fetcher get() = fetcherLazy.value

    private val memoryCacheLock = Any()

    fun isEnabled(toggleName: String): Boolean {
        if (memoryCache == null) initCache()

        if (memoryCache == EmptyCache) return false

        // A name that is absent from the loaded toggles reads as false.
        return memoryCache?.get(toggleName)?.enabled ?: false
    }

    suspend fun updateContext(context: ToggleContext) {
        val properties = config.contextPropertiesModifier(context.properties)
        val result = fetcher.getToggles(properties, scopeToggles)

        when (result) {
            ToggleFetchResponse.NotModified -> {
                // skip
            }
            is ToggleFetchResponse.Failed -> {
                logger.error(result.error) { "Can't fetch toggles" }
            }
            is ToggleFetchResponse.Fetched -> {
                storage.save(result.toggles)
                updateCache(result.toggles)
            }
        }
    }

    private fun initCache() {
        synchronized(memoryCacheLock) {
            // Checked again inside the lock because isEnabled tests memoryCache without it, so two
            // threads could both reach this point.
            if (memoryCache != null) return

            if (!storage.isExists()) {
                memoryCache = EmptyCache
                return
            }

            val fileCache = storage.load()

            fileCache.onSuccess(::updateCache)

            // Setting EmptyCache instead of leaving null means a broken file is not read again on
            // every isEnabled call.
            if (fileCache.exceptionOrNull() != null) {
                memoryCache = EmptyCache
            }
        }
    }

    private fun updateCache(toggles: List<Toggle>) {
        synchronized(memoryCacheLock) {
            // associateBy keeps the last toggle when names repeat.
            memoryCache = toggles.associateBy(Toggle::name)
        }
    }
}

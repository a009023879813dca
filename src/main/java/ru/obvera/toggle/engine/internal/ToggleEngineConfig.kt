/*
 * Holds the fetcher config, cache storage and properties modifier that the Builder passes to
 * engine scopes.
 */
package ru.obvera.toggle.engine.internal

import ru.obvera.cache.CacheStorage
import ru.obvera.toggle.engine.ToggleFetcherConfig

internal class ToggleEngineConfig(
    val fetcherConfig: ToggleFetcherConfig,
    val cacheStorage: CacheStorage,
    val contextPropertiesModifier: (properties: Map<String, String>) -> Map<String, String>
)

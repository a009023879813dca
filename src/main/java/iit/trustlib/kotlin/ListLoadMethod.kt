package iit.trustlib.kotlin

/**
 * Pick LOAD or SUBLOAD by whether ListLife.isDeprecated holds for the cache.
 */
enum class ListLoadMethod {
    /**
     * Clear cache and reload last data cache
     * before the last cache load time
     */
    RELOAD,

    /**
     * Load more cache, if necessary.
     * Use only if older cache data deprecated
     */
    LOAD,

    /**
     * Load more cache, if necessary.
     * Use if older cache data not deprecated
     */
    SUBLOAD;
}

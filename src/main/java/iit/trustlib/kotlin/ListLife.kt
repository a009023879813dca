package iit.trustlib.kotlin

/**
 * The default means nothing is cached, not all is loaded, and isDeprecated is always true.
 */
data class ListLife(
    /**
     * Count of items, that was loaded in cache
     */
    val loadedItems: Int = 0,
    /**
     * Common flag, that means have been (flag = true)
     * or have not (flag = false) all
     * items with list
     */
    val allLoads: Boolean = false,
    /**
     * When cache was loaded (or LOAD time)
     */
    val reloadTime: Long? = null,
)

/*
 * RecyclerPaginationListener reads these members to decide when to request the next page.
 */
package ru.ixberix.migrant.core.common.uiConfigs

interface Pageable {
    var hasMore: Boolean
    var isDownloading: Boolean

    val pageSize: Int

    fun loadNextPage()
}

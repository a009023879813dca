/*
 * Bundles feed query options: filter, page size, lastFeedId and lastFeedDate, counter types, and
 * archive and cache flags. Only types lacks a default.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams

import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilter
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

data class GetFeedsParam(
    val feedFilter: FeedFilter? = null,
    val pageSize: Int? = null,
    val isRefresh: Boolean? = null,
    val lastFeedId: Long? = null,
    val lastFeedDate: String? = null,
    val types: List<CounterType>,
    val isArchiveList: Boolean = false,
    val isFromCache: Boolean = false
) {
    /**
     * Java callers see this getter as getIsArchiveFlag instead of isArchiveFlag.
     */
    @get:JvmName("getIsArchiveFlag")
    val isArchiveFlag: Boolean
        get() = isArchiveList
}

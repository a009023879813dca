/*
 * Loads one page of feeds, choosing between a first-page request and a cursor-based next-page
 * request on FeedRepository. Both calls get the same unread, archive, page size and type filters,
 * and the result of either goes through requireContent before it is returned.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.cache.CacheConfig
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.GetFeedsParam
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.FeedListResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.requireContent

/**
 * UseCase для получения лент.
 */
class GetFeedsUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<GetFeedsParam, FeedListResponse>(dispatcher) {

    override suspend fun execute(param: GetFeedsParam): FeedListResponse = with(param) {
        // There is no cursor when lastFeedDate is null or empty or lastFeedId is null, so a null
        // date with id 5 still loads the first page; only when both are set does the next page
        // start after that feed.
        if (lastFeedDate.isNullOrEmpty() || lastFeedId == null) {
            // Only this request takes a cache mode: isFromCache forces the cache, otherwise the
            // cache is ignored.
            feedRepository.getFirstPageFeed(
                unread = feedFilter?.isSelectedUnread ?: false,
                isArchive = isArchiveFlag,
                pageSize = pageSize,
                types = types,
                cacheParams = if (isFromCache) CacheConfig.FORCE_CACHE else CacheConfig.IGNORE_CACHE
            )
        } else {
            feedRepository.getFeeds(
                unread = feedFilter?.isSelectedUnread ?: false,
                isArchive = isArchiveFlag,
                pageSize = pageSize,
                lastFeedId = lastFeedId,
                lastFeedDate = lastFeedDate,
                types = types
            )
        }.requireContent()
    }
}

/*
 * Archives a set of feeds through FeedRepository, widening the set with records linked to the same
 * request. execute first resolves an optional equeue id and an optional parent order id, with one
 * repository lookup for each, then sends the caller's ids together with any resolved ids in a
 * single archiveFeed call.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.ArchiveFeedParam
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository

/**
 * UseCase для переноса ленты в архив.
 */
class ArchiveFeedUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<ArchiveFeedParam>(dispatcher) {

    override suspend fun execute(param: ArchiveFeedParam) {
        // The linked equeue record and parent order are archived together with the feed, as in
        // OutOfArchiveUseCase.
        val equeueId = param.hasInvitation?.let {
            feedRepository.getEqueue(0, it).id
        }

        val orderId = param.parentOrderId?.let {
            feedRepository.getFeedDetailsByType(it, FeedType.ORDER).id
        }

        // The caller's ids come first, then the equeue id, then the order id. With both optional
        // params null, the list equals param.feedIds; for example, feedIds [5, 6] with only an
        // order found under id 9 gives [5, 6, 9].
        val feedsIdToArchive = buildList {
            addAll(param.feedIds)
            equeueId?.let { add(it) }
            orderId?.let { add(it) }
        }

        feedRepository.archiveFeed(feedsIdToArchive)
    }
}

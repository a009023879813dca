/*
 * Restores feeds from the archive by collecting the given feed ids plus up to two related ids
 * looked up through FeedRepository, then sending them all in one outOfArchive call.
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
 * UseCase для восстановления ленты из архива.
 */
class OutOfArchiveUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<ArchiveFeedParam>(dispatcher) {

    override suspend fun execute(param: ArchiveFeedParam) {
        // When hasInvitation is non-null it is passed together with 0 to getEqueue, and the id of
        // the result joins the list.
        val equeueId = param.hasInvitation?.let {
            feedRepository.getEqueue(0, it).id
        }

        // A non-null parentOrderId is looked up as ORDER-type feed details, and the id of those
        // details is added.
        val orderId = param.parentOrderId?.let {
            feedRepository.getFeedDetailsByType(it, FeedType.ORDER).id
        }

        // The list holds the given ids first, then the getEqueue id, then the order id; duplicates
        // are kept.
        val feedsIdToArchive = buildList {
            addAll(param.feedIds)
            equeueId?.let { add(it) }
            orderId?.let { add(it) }
        }

        feedRepository.outOfArchive(feedsIdToArchive)
    }
}

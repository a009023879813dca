/*
 * Marks one feed as read, lowering the unread count by one, by passing its id to the repository's
 * list-based read call.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository

/**
 * UseCase для уменьшения количества непрочитанных записей на 1.
 */
class ReadFeedUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.EmptyResult<Long>(dispatcher) {

    override suspend fun execute(param: Long) {
        // The single Long id is wrapped in a one-element list, so 42 becomes [42].
        feedRepository.readFeedResponse(listOf(param))
    }
}

/*
 * Deletes a single feed by its id. The injected IO dispatcher is handed to the UseCase.EmptyResult
 * base, and execute returns nothing.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.DeleteFeedParam
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository

/**
 * UseCase для удаления ленты (черновика).
 */
class DeleteFeedUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<DeleteFeedParam>(dispatcher) {

    override suspend fun execute(param: DeleteFeedParam) {
        // Nothing here catches errors, so a failing repository call reaches the caller unchanged.
        feedRepository.deleteFeed(param.id)
    }
}

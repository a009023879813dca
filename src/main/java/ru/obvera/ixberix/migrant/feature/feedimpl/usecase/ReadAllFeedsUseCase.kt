/*
 * Resets the unread feed counter through one parameterless repository call; the injected IO
 * dispatcher is handed to the UseCase base class.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository

/**
 * UseCase для сброса счетчика непрочитанных записей.
 */
class ReadAllFeedsUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam.EmptyResult(dispatcher) {

    override suspend fun execute() {
        // The call's result is not used, so execute returns Unit.
        feedRepository.readAllFeedsResponse()
    }
}

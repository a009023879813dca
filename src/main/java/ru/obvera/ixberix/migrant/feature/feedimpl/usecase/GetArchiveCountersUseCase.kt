/*
 * Fetches archive counters for the requested feed types. execute hands param.types straight to
 * FeedRepository.getArchiveCounters and returns its CounterListResponse as is, with no caching or
 * filtering at this level.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.ArchiveCounterParam
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.CounterListResponse

/**
 * UseCase для получения счетчиков архива по типам лент.
 */
class GetArchiveCountersUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ArchiveCounterParam, CounterListResponse>(dispatcher) {

    /**
     * The repository alone decides which types appear in the result and what an empty types list
     * yields.
     */
    override suspend fun execute(param: ArchiveCounterParam): CounterListResponse =
        feedRepository.getArchiveCounters(param.types)
}

package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.cache.CacheConfig
import ru.ixberix.migrant.data.prefs.FeedPrefs
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feeddomain.usecases.GetFeedsCountersUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.requireContent

/**
 * UseCase для получения количества непрочитанных лент.
 * Счетчики берутся из кэша, пока с последнего обновления (FeedPrefs.eventsCounterUpdateTime)
 * прошло меньше [COUNTERS_CACHE_LIFETIME_MS]; иначе запрашиваются из сети и время обновляется.
 */
class GetFeedsCountersUseCaseImpl @Inject constructor(
    private val feedRepository: FeedRepository,
    private val feedPrefs: FeedPrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<GetFeedsCountersUseCase.Param, Int>(dispatcher), GetFeedsCountersUseCase {

    override suspend fun execute(param: GetFeedsCountersUseCase.Param): Int {
        val now = System.currentTimeMillis()
        val isCacheActual = now - feedPrefs.eventsCounterUpdateTime in 0 until COUNTERS_CACHE_LIFETIME_MS
        val response = feedRepository.getFeedsCounters(
            isArchive = param.isArchive,
            types = defaultTypes,
            cacheParams = if (isCacheActual) CacheConfig.FORCE_CACHE else CacheConfig.IGNORE_CACHE
        ).requireContent()
        if (!isCacheActual) feedPrefs.eventsCounterUpdateTime = now

        val unread = response.unread ?: 0
        // The unread GEPS count is kept in prefs for the main screen badge; archive counters do
        // not touch it.
        if (!param.isArchive) {
            response.counter
                ?.filter { it.type in CounterType.GEPS_COUNTERS }
                ?.sumOf { it.unread ?: 0 }
                ?.let { feedPrefs.setCountUnreadFeeds(it) }
        }
        return unread
    }

    companion object {
        /**
         * Типы лент, для которых запрашиваются ленты и счетчики.
         */
        val defaultTypes: List<CounterType> = CounterType.ALL_COUNTERS

        /**
         * Время жизни закэшированных счетчиков.
         */
        private const val COUNTERS_CACHE_LIFETIME_MS = 60_000L
    }
}

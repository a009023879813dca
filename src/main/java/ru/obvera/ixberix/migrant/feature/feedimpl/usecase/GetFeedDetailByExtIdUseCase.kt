package ru.obvera.ixberix.migrant.feature.feedimpl.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.FeedResponse

/**
 * UseCase для получения ленты по внешнему идентификатору (extId) и типу ленты.
 */
class GetFeedDetailByExtIdUseCase @Inject constructor(
    private val feedRepository: FeedRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<GetFeedDetailByExtIdUseCase.Param, FeedResponse>(dispatcher) {

    override suspend fun execute(param: Param): FeedResponse =
        feedRepository.getFeedDetailsByType(param.extId, param.feedType)

    /**
     * @property extId внешний идентификатор
     * @property feedType тип ленты, по умолчанию заявление
     */
    data class Param(
        val extId: Long,
        val feedType: FeedType = FeedType.ORDER
    )
}

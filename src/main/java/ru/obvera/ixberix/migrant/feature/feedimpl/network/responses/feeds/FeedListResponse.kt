package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Feed

/**
 * Ответ для списка фидов
 */
@Serializable
data class FeedListResponse(
    val hasMore: Boolean?,
    val items: List<Feed>?
) : BaseResponse()

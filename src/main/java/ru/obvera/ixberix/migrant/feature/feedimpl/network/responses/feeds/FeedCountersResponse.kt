package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Counter

/**
 * Ответ на запрос счетчиков лент.
 * @property counter счетчики по типам лент
 * @property total общее количество лент
 * @property unread количество непрочитанных лент
 */
data class FeedCountersResponse(
    val counter: List<Counter>?,
    val total: Int?,
    val unread: Int?
) : BaseResponse()

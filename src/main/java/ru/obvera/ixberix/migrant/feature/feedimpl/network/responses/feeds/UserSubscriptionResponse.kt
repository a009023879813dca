package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.statePost.Subscriptions

/**
 * Ответ на запрос подписок пользователя на рассылки ГЭПС.
 * @property subscriptions подписки
 * @property total общее количество подписок
 */
data class UserSubscriptionResponse(
    val subscriptions: List<Subscriptions>?,
    val total: Int?
) : BaseResponse()

package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedType

/**
 * [data-class] Набор данных, необходимый для метода useCase запроса на получения новостей по их ид.
 *
 * @param id [Long] ид новости.
 *
 * @param type [FeedType] тип ленты.
 *
 * */
data class NewsDataForUseCase(
    val id: Long,
    val type: FeedType? = null
)

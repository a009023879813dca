package ru.obvera.ixberix.migrant.feature.feedimpl.filter

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

/**
 * Итог применения фильтров, передаваемый слушателю [FeedFilter.onFilterListener].
 * @property unread выбран фильтр непрочитанных
 * @property types типы лент, которые нужно запросить
 */
data class FilterResult(
    val unread: Boolean,
    val types: List<CounterType>
)

/*
 * Holds the filter state of the main feed: an unread filter and a list of three type filters, each
 * in a MutableStateFlow so that assigning a new value replaces what observers see. Reading
 * typeFilters clears isNewFilter as a side effect, so any read ends the new state, including one
 * made only for comparison.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.filter

import kotlinx.coroutines.flow.MutableStateFlow

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

/**
 * Фильтры основной ленты: непрочитанные и фильтры по типам.
 */
class FeedFilterMain : FeedFilter {
    /**
     * Defaults to a no-op, and this class never calls it, so assigning it has an effect only where
     * other code invokes it.
     */
    override var onFilterListener: (filterResult: FilterResult) -> Unit = {}

    override val isNewFilter: Boolean
        get() = _isNewFilter
    /**
     * True until typeFilters is first read; never set back to true.
     */
    private var _isNewFilter = true

    /**
     * Starts with empty text and a null count until other code replaces the value.
     */
    override val unreadFilter: MutableStateFlow<Filter> = MutableStateFlow(
        UnreadCounterFilter(
            "",
            null
        )
    )

    private val _typeFilters: MutableStateFlow<List<Filter>> = MutableStateFlow(
        listOf(
            CounterFilter(nameRes = "orders", types = CounterType.ORDER_COUNTERS),
            CounterFilter(nameRes = "geps", types = CounterType.GEPS_COUNTERS),
            CounterFilter(nameRes = "personal_data", types = CounterType.PERSONAL_DATA_COUNTERS),
        )
    )

    override var typeFilters: List<Filter>
        get() = _typeFilters.value.also { _isNewFilter = false }
        set(value) {
            _typeFilters.value = value
        }
}

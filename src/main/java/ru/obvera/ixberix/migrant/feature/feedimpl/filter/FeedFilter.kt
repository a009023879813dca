package ru.obvera.ixberix.migrant.feature.feedimpl.filter

import kotlinx.coroutines.flow.MutableStateFlow

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.GetFeedsCountersUseCaseImpl

interface FeedFilter {
    var onFilterListener: (filterResult: FilterResult) -> Unit

    var typeFilters: List<Filter>
    val unreadFilter: MutableStateFlow<Filter>

    val isNewFilter: Boolean

    val isSelectedUnread: Boolean
        get() = unreadFilter.value.isSelected

    /**
     * Types of the selected counter filters, or ALL_COUNTERS if none is selected, then limited to
     * defaultTypes. The result can still be empty.
     */
    val requestedTypes: List<CounterType>
        get() = typeFilters.filter { it.isSelected && it is CounterFilter }
            .toMutableList()
            .flatMap { (it as CounterFilter).types }
            .let {
                it.ifEmpty {
                    CounterType.ALL_COUNTERS
                }
            }
            .let { filteredList ->
                filteredList.filter { it in GetFeedsCountersUseCaseImpl.defaultTypes }
            }

    val selectedFilterNameResOrNull: String?
        get() = typeFilters.find { it.isSelected }?.nameRes

    fun hasFilters(): Boolean =
        typeFilters.any { it.isSelected } || isSelectedUnread

    fun copyTypeFilters(): List<Filter> =
        typeFilters.map { it.copy() }

    fun createFilterResult(): FilterResult =
        FilterResult(isSelectedUnread, requestedTypes)

    fun setFilters(
        unread: Boolean,
        types: List<CounterType>?
    ) {
        // Works on copies, so typeFilters is replaced only if the new selection passes the limit
        // check below.
        val list = copyTypeFilters()
        if (types != null) {
            val allowedTypes = types.filter { it in GetFeedsCountersUseCaseImpl.defaultTypes }
            /**
             * Снимает все отметки и отмечает счетчики, содержащие переданные типы.
             * Если переданные типы не входят во все счетчики и последний тип не относится
             * ни к одному счетчику, отметки снова снимаются.
             */
            list.forEach { it.isSelected = false }
            val counterFilters = list.filterIsInstance<CounterFilter>()
            // An empty types list makes the first check true, so last() is never called on it.
            val typesSelected = counterFilters.all { param ->
                types.all { type ->
                    param.types.contains(type)
                }
            }
                    || counterFilters.any { it.types.contains(types.last()) } // последний фильтр связан с текущим
            // Each type selects only the first counter filter in list order that contains it.
            types.forEach { type ->
                list.filterIsInstance<CounterFilter>()
                    .find { it.types.contains(type) }?.run {
                        isSelected = true
                    }
            }
            if (!typesSelected) {
                list.forEach { it.isSelected = false }
            }
        }
        // One type filter plus unread counts as 2, which exceeds MAX_COUNT_FILTER. That clears
        // every filter and skips the listener.
        if (list.count { it.isSelected } + unread.run { 1.takeIf { unread } ?: 0 } > MAX_COUNT_FILTER) {
            resetFilters()
            return
        }
        // Mutates the filter inside the flow, so the flow does not emit because its value
        // reference stays the same.
        unreadFilter.value.isSelected = unread
        typeFilters = list
        onFilterListener.invoke(createFilterResult())
    }

    fun resetFilters() {
        typeFilters.forEach { it.isSelected = false }
        unreadFilter.value.isSelected = false
    }

    companion object {
        /**
         * At most one filter, whether a type filter or unread, may be active at a time.
         */
        const val MAX_COUNT_FILTER = 1
    }
}

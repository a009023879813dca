package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import kotlinx.coroutines.flow.FlowCollector

/**
 * A non-Boolean value fails the cast below before the filter list is refreshed.
 */
internal class FilterListUpdateCollector<T>(private val widget: FeedListFragmentWidget) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The emitted value only triggers a refresh of the filter list
        value as Boolean
        widget.filterAdapter.notifyDataSetChanged()
    }
}

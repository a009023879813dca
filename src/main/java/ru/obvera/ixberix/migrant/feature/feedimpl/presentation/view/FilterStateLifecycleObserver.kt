/*
 * Passes every filter-state value from the flow to the widget while the owner is at least the
 * given state.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun FilterStateLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    feedListFragmentWidget: FeedListFragmentWidget
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect { value ->
            feedListFragmentWidget.updateFilters(value)
            // Runs after updateFilters, so the empty-container check sees the filters just
            // applied.
            feedListFragmentWidget.checkFeedEmptyContainer()
        }
    }
}

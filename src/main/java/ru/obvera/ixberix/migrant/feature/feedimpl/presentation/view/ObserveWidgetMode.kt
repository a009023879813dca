/*
 * Rebuilds the widget's header, content and read-all button for each emitted mode, collecting only
 * while the owner is at least in the given state.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> observeWidgetMode(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<T>, widget: FeedListFragmentWidget) {
    owner.repeatOnLifecycle(state) { flow.collect(WidgetModeCollector(widget)) }
}

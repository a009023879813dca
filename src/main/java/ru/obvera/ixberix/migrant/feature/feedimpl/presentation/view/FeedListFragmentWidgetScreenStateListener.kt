/*
 * Passes each view-state event from the flow to the widget's changeScreenState while the owner is
 * at least in the given lifecycle state.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.utils.Event
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel.FeedListWidgetViewModel

class FeedListFragmentWidgetScreenStateListener(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Event<FeedListWidgetViewModel.ViewState>>,
    private val widget: FeedListFragmentWidget
) {

    suspend fun listen() {
        // This suspends until the owner is destroyed, so listen needs a coroutine of its own.
        owner.repeatOnLifecycle(state) {
            flow.collect {
                it.process(widget::changeScreenState)
            }
        }
    }
}

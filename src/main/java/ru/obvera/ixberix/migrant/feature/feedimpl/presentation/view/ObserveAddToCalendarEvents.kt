/*
 * Collects add-to-calendar events only while the owner is at least in the given lifecycle state,
 * and opens the calendar for each event's URI.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.utils.Event
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.addToCalendar

private suspend fun <T> observeAddToCalendarEvents(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Event<T>>,
    widget: FeedListFragmentWidget
) = owner.repeatOnLifecycle(state) {
    flow.collect { event ->
        event.process { payload ->
            val eventUri = (payload as Pair<*, *>).first as Uri
            widget.viewModel.onAddToCalendarClick()
            // A failure to add is reported through the view model's error handler.
            widget.addToCalendar(eventUri) { widget.viewModel.errorAddToCalendar() }
        }
    }
}

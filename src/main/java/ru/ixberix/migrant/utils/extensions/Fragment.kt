/*
 * Collects a flow of Event wrappers only while the lifecycle owner is at least at the given state,
 * handing block to each event's process, and returns the launched Job.
 */
package ru.ixberix.migrant.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.ixberix.migrant.utils.Event

/**
 * The default owner is the fragment's view lifecycle, so calls made with the default need the view
 * to exist.
 */
fun <T> Fragment.observeEvent(
    flow: Flow<Event<T>>,
    lifecycleOwner: LifecycleOwner = viewLifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: (T) -> Unit,
) = lifecycleOwner.lifecycleScope.launch {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect { it.process(block) }
    }
}

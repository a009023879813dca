/*
 * Feeds each value of a Flow to a callback inside a coroutine tied to a lifecycle or ViewModel
 * scope. The lifecycle variants pause collection below the given state (STARTED by default) and
 * restart it from scratch on return. Each returns the Job so callers can stop early.
 */
package ru.ixberix.migrant.utils.extensions

import androidx.core.app.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The default viewLifecycleOwner throws if read while the Fragment has no view, so call this only
 * between view creation and destruction.
 */
fun <T> Fragment.observeData(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner = viewLifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // Suspends until the owner is destroyed, cancelling the block whenever the state drops below
    // the given one.
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect { block(it) }
    }
}

fun <T> ComponentActivity.observeData(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner = this,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect { block(it) }
    }
}

fun <T> LifecycleOwner.observeData(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: (T) -> Unit
): Job = this.lifecycleScope.launch {
    repeatOnLifecycle(state) {
        flow.collect { block(it) }
    }
}

/**
 * Collects without lifecycle gating until viewModelScope is cancelled when the ViewModel is
 * cleared.
 */
fun <T> ViewModel.observeData(flow: Flow<T>, block: (T) -> Unit): Job = viewModelScope.launch {
    flow.collect { block(it) }
}

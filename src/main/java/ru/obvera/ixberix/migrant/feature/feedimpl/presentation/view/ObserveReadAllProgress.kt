/*
 * Drives the widget's read-all progress display from a flow of Boolean values, collecting only
 * while the owner is at least in the given lifecycle state.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> observeReadAllProgress(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<T>, widget: FeedListFragmentWidget) {
    owner.repeatOnLifecycle(state) { flow.collect(ReadAllProgressCollector(widget)) }
}

/*
 * Forwards each Boolean from the flow as a fragment result, collecting only while the owner is at
 * least the given state.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun FeedRefreshLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    feedListFragmentWidget: FeedListFragmentWidget
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            // With no activity attached, the value is dropped; a non-Boolean value makes the cast
            // throw.
            feedListFragmentWidget.activity?.supportFragmentManager?.setFragmentResult(
                "feed_fragment_result",
                bundleOf("feed_widget_refresh" to (it as Boolean))
            )
        }
    }
}

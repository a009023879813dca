/*
 * Applies each Boolean progress value to the widget: the action listener is told first, then the
 * view binding is updated, then the filter shimmers are rechecked.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import kotlinx.coroutines.flow.FlowCollector

internal class ReadAllProgressCollector<T>(private val widget: FeedListFragmentWidget) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any non-Boolean value, null included, throws here before the widget is touched.
        val visible = value as Boolean
        // The safe call skips the notification when no listener is set, but the binding update and
        // shimmer check still run.
        widget.feedListWidgetActionListener?.onReadAllFeedInProgress(visible)
        widget.withViewBinding(ReadAllLoadingBinder(visible))
        // Runs on every emission, whether true or false.
        widget.checkFilterShimmers()
    }
}

/*
 * Rebuilds the widget for each emitted FeedListFragmentMode, setting up the header first, then the
 * content from the mode, then the read-all button.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import kotlinx.coroutines.flow.FlowCollector
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode

internal class WidgetModeCollector<T>(private val widget: FeedListFragmentWidget) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a FeedListFragmentMode throws here, so none of the setup calls
        // run.
        val data = value as FeedListFragmentMode
        widget.setupHeaderViews()
        // Only this step receives the mode; the header and read-all button setups take no
        // argument.
        widget.setupContentViews(data)
        widget.setupReadAllButton()
    }
}

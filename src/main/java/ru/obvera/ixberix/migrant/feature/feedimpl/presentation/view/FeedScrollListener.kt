package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.recyclerview.widget.RecyclerView

internal class FeedScrollListener(
    private val widget: FeedListFragmentWidget
): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Direction 1 means downward. This runs on each scroll-state change, so it can repeat at
        // the end.
        val canScroll = recyclerView.canScrollVertically(1)
        // the list can no longer scroll down: its end has been reached
        if (!canScroll){
            widget.viewModel.sendAnalyticsWhenScrollToEndList()
        }
    }

}

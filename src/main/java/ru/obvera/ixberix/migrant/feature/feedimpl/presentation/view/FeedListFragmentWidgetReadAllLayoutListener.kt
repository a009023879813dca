/*
 * Sets the bottom padding of the feed list once, after a layout pass, so the read-all bar does not
 * cover the last items. The padding is the bar's height plus a padding dimension when the bar's
 * container is visible, and zero otherwise.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import android.view.View
import androidx.core.view.isVisible
import ru.ixberix.migrant.feature.feedimpl.databinding.FragmentFeedListWidgetBinding
import ru.obvera.uikit.R

/**
 * A class for asynchronous defining and setting bottom padding for a list of feeds for non-intersection with
 * a "read all" widget.
 */
class FeedListFragmentWidgetReadAllLayoutListener(
    private val binding: FragmentFeedListWidgetBinding,
    private val widget: FeedListFragmentWidget
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes the listener one-shot, so it must be added again for later
        // layout changes to update the padding.
        v.removeOnLayoutChangeListener(this)
        binding.run {
            fflwRvFeeds.setPadding(
                fflwRvFeeds.paddingLeft,
                fflwRvFeeds.paddingTop,
                fflwRvFeeds.paddingRight,
                if (fflwFlReadAll.isVisible) {
                    // The height is read after layout, so it is the laid-out value. For example, a
                    // 48px bar with a 16px dimension gives 64px.
                    fflwTbReadAll.height + widget.resources.getDimensionPixelSize(R.dimen.padding2)
                } else {
                    // Zero clears any bottom padding left from an earlier pass.
                    0
                }
            )
        }
    }
}

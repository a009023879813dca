/*
 * Attaches the feed list widget fragment to a container once, found by a fixed tag, with the mode
 * and filter passed as arguments.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FilterParam
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view.FeedListFragmentWidget

internal fun FragmentManager.showFeedListWidget(
    @IdRes containerId: Int,
    feedListMode: FeedListFragmentMode,
    filterParam: FilterParam? = null,
) {
    // When a fragment with this tag already exists, nothing changes, even if the mode or filter
    // differ.
    val existingFragment = this.findFragmentByTag("FEED_LIST_WIDGET_TAG")

    if (existingFragment == null) {
        val transaction = this.beginTransaction()

        val fragment = FeedListFragmentWidget().apply {
            arguments = bundleOf(
                "feed_list_mode_key" to feedListMode,
                "filter_types" to filterParam,
            )
        }

        transaction.replace(containerId, fragment, "FEED_LIST_WIDGET_TAG")
        // commitNow runs synchronously, so an immediate second call already finds the tag and adds
        // nothing.
        transaction.commitNow()
    }
}

internal fun fragmentParametersFunction(): Nothing = TODO("Not yet implemented")

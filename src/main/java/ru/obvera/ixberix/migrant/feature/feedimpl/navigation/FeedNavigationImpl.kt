/*
 * Builds the navigation screen that opens the feed list in a requested mode.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.navigation

import android.os.Bundle
import androidx.navigation.contains
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.feedimpl.R
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedExternalNavigation
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode

class FeedNavigationImpl @Inject constructor() : FeedExternalNavigation {

    /**
     * The current graph is checked for the feed destination first, so a graph without it leaves
     * navigation untouched rather than throwing.
     */
    override fun feedScreen(feedMode: FeedListFragmentMode) = NavigationScreen { controller, _ ->
        controller.graph
            .contains(R.id.navFeeds)
            .also { isContains ->
                if (isContains) {
                    // The mode is passed as a Serializable bundle argument under a fixed key.
                    controller.navigate(
                        R.id.navFeeds,
                        Bundle().also { it.putSerializable("feed_list_mode_key", feedMode) }
                    )
                }
            }
    }
}

/*
 * Lets other features get the feed screen as a navigation target, in mode ALL unless another mode
 * is given.
 */
package ru.obvera.ixberix.migrant.feature.feeddomain.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface FeedExternalNavigation {

    fun feedScreen(
        feedMode: FeedListFragmentMode = FeedListFragmentMode.ALL
    ): NavigationScreen
}

/*
 * Holds the argument-free navigation action to the feeds screen, reached only through the
 * companion.
 */
package ru.ixberix.migrant.feature.feedimpl

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavFeedsDirections private constructor() {
    companion object {

        fun actionToFeedsScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_feeds_screen)
    }
}

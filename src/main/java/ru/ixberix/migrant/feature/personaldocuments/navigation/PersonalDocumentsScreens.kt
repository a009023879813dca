/*
 * Builds a navigation action that opens the personal documents graph with a trip id. Its Boolean
 * result reports whether navigation happened.
 */
package ru.ixberix.migrant.feature.personaldocuments.navigation

import androidx.core.os.bundleOf
import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.personaldocuments.R

/**
 * Навигация из модулей смежных features
 *
 */
class PersonalDocumentsScreens @Inject constructor() {
    fun personalDocumentsScreen(tripId: String = ""): NavigationScreen {
        return NavigationScreen { navController, _ ->
            val bundle = bundleOf("TRIP_ID" to tripId)
            // Navigating to an id that is not in the current graph would throw, so the action
            // returns false and leaves the back stack alone.
            if (navController.graph.contains(R.id.navPersonalDocuments)) {
                navController.navigate(
                    R.id.navPersonalDocuments,
                    bundle,
                    navOptions {
                        launchSingleTop = true
                    }
                )
                true
            } else {
                false
            }
        }
    }
}

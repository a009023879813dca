/*
 * Builds navigation actions for the digital profile feature and checks the controller's current
 * graph before moving to a destination.
 */
package ru.ixberix.migrant.feature.digitalprofile.navigation

import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.data.digitalprofile.R

class DigitalProfileScreens @Inject constructor() {

    /** Открывает экран цифрового профиля, если он есть в графе навигации. */
    fun captchaScreen(): NavigationScreen {
        return NavigationScreen { navController, _ ->
            val graph = navController.graph
            // The lambda returns true after navigating and false when navDigitalProfile is absent
            // from the graph, so the caller learns the outcome.
            if (graph.contains(R.id.navDigitalProfile)) {
                navController.navigate(
                    R.id.navDigitalProfile,
                    null,
                    navOptions { launchSingleTop = true }
                )
                true
            } else {
                false
            }
        }
    }
}

/*
 * Builds a NavigationScreen that opens the navTcb graph with a routing state and a back-to-main
 * flag, but only when the current graph contains navTcb.
 */
package ru.obvera.trust.crypto.base.screens.navigation

import android.os.Bundle
import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.trust.crypto.base.screens.R
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

class TcbScreensNavigation @Inject constructor() {

    fun introGammaScreen(
        skziRoutingState: SkziRoutingState,
        isNeedBackToMain: Boolean = true,
    ) = NavigationScreen { navController, navigator ->
        if (navController.graph.contains(R.id.navTcb)) {
            val navOptions = navOptions {
                // If navTcb is already on top, a repeat call reuses it instead of stacking another
                // copy.
                launchSingleTop = true
            }

            val args = Bundle().apply {
                putParcelable("SKZI_ROUTING_STATE_KEY", skziRoutingState)
                putBoolean("REGISTRATION_IS_NEED_BACK_TO_MAIN_KEY", isNeedBackToMain)
            }

            navController.navigate(R.id.navTcb, args, navOptions)
            // Returning true tells the caller that navigation happened, and the else branch
            // returns false when the graph lacks navTcb.
            true
        } else {
            false
        }
    }
}

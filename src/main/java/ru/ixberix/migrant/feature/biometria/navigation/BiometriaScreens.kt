/*
 * Provides the entry point into the biometric navigation graph as a NavigationScreen lambda that
 * reports whether it could navigate.
 */
package ru.ixberix.migrant.feature.biometria.navigation

import androidx.core.os.bundleOf
import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.biometria.R

class BiometriaScreens @Inject constructor(
) {
    fun biometriaScreens(
        isFromMainScreen: Boolean
    ) = NavigationScreen { navController, args ->
        val extr = bundleOf(
            "IS_FROM_MAIN_KEY" to isFromMainScreen
        )
        // If the current graph lacks the biometria destination, nothing is navigated and false is
        // returned for the caller to handle.
        if (navController.graph.contains(R.id.navBiometria)) {
            // Single-top avoids stacking a second copy of the destination on top of itself, and
            // the IS_FROM_MAIN_KEY flag travels in the arguments bundle.
            val navOptions = navOptions {
                launchSingleTop = true
            }
            navController.navigate(R.id.navBiometria, extr, navOptions)
            true
        } else {
            false
        }
    }
}

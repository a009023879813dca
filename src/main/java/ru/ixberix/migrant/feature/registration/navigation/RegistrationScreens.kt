/*
 * Builds NavigationScreen entries that open the navRegistration graph from outside, each with
 * different start arguments. Each lambda first checks that the current graph contains
 * navRegistration. If it does not, the lambda returns false without navigating; otherwise it
 * navigates with launchSingleTop and returns true. RegistrationStartupFragment reads the arguments
 * to pick the first screen.
 */
package ru.ixberix.migrant.feature.registration.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.registration.R

class RegistrationScreens @Inject constructor() {

    /**
     * The literal key must match the one RegistrationStartupFragment reads, which treats an absent
     * value as true.
     */
    fun registrationScreen(isNeedBackToMain: Boolean = true): NavigationScreen = NavigationScreen { navController, _ ->
        val args = bundleOf(
            "SNILS_IS_NEED_BACK_TO_MAIN" to isNeedBackToMain
        )
        if (navController.graph.contains(R.id.navRegistration)) {
            navController.navigate(
                R.id.navRegistration,
                args,
                navOptions {
                    launchSingleTop = true
                    // popBackStack runs while the options builder executes, which is before
                    // navigate. With isNeedBackToMain false, the current screen is removed first
                    // and registration replaces it on the back stack.
                    if (!isNeedBackToMain) {
                        navController.popBackStack()
                    }
                }
            )
            true
        } else {
            false
        }
    }

    fun loginScreen(): NavigationScreen = NavigationScreen { navController, _ ->
        if (navController.graph.contains(R.id.navRegistration)) {
            // Sends a null args bundle, so neither start key is set.
            navController.navigate(
                R.id.navRegistration,
                null,
                navOptions { launchSingleTop = true }
            )
            true
        } else {
            false
        }
    }

    fun editPersonalInfoScreen(): NavigationScreen = NavigationScreen { navController, _ ->
        if (navController.graph.contains(R.id.navRegistration)) {
            navController.navigate(
                resId = R.id.navRegistration,
                args = Bundle().apply {
                    // Sets the flag that makes RegistrationStartupFragment go to openEditPersonal
                    // instead of the SNILS intro.
                    putBoolean(RegistrationRouter.EDIT_PERSONAL_DATA_FROM_MAIN_KEY, true)
                },
                navOptions = navOptions { launchSingleTop = true }
            )
            true
        } else {
            false
        }
    }

}

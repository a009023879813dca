/*
 * Builds the entry into the language feature as a NavigationScreen.
 */
package ru.ixberix.migrant.feature.language.navigation

import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.language.R

class LanguagesScreens @Inject constructor(){
    /**
     * Navigates only if the current graph contains navLanguage.
     */
    fun languagesScreen() = NavigationScreen { navController, _ ->
        if (navController.graph.contains(R.id.navLanguage)) {
            val options = navOptions {
                // Keeps a second copy from stacking when the destination is already on top.
                launchSingleTop = true
            }
            navController.navigate(R.id.navLanguage, null, options)
            // True means navigation happened; false leaves the caller to handle the missing
            // destination.
            true
        } else {
            false
        }
    }
}

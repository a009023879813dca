/*
 * Builds NavigationScreen lambdas for the services destinations that other modules can open. Each
 * lambda first checks that the given controller's graph contains its destination. If it does, the
 * lambda navigates there with launchSingleTop, so a copy already on top is reused, and returns
 * true. Otherwise it returns false without navigating, which tells the caller that this controller
 * cannot handle the screen. The second lambda argument is ignored.
 */
package ru.ixberix.migrant.feature.services.navigation

import androidx.core.os.bundleOf
import androidx.navigation.contains
import androidx.navigation.navOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.services.R
import ru.ixberix.migrant.feature.services.domain.Category

/**
 * All screens in services feature which could be navigated from outside (from another feature module).
 */
class ServicesScreens @Inject constructor() {
    /**
     * @return NavigationScreen for the main services screen
     */
    fun servicesScreens(): NavigationScreen = NavigationScreen { controller, _ ->
        if (controller.graph.contains(R.id.navServices)) {
            controller.navigate(R.id.navServices, null,
                navOptions {
                    launchSingleTop = true
                })
            true
        } else {
            false
        }
    }

    fun passportScreen(category: Category):NavigationScreen = NavigationScreen { controller, _ ->
        if (controller.graph.contains(R.id.navSubcategories)) {
            // The subcategories destination must read the category under this exact key, or it
            // receives no argument.
            val arg = bundleOf(
                "CATEGORY_ITEM_KEY" to category)
            controller.navigate(R.id.navSubcategories, arg,
                navOptions {
                    launchSingleTop = true

                })
            true
        } else {
            false
        }
    }

    fun servicesDraftsScreen(): NavigationScreen = NavigationScreen { controller, _ ->
        if (controller.graph.contains(R.id.navServicesDrafts)) {
            controller.navigate(R.id.navServicesDrafts, null,
                navOptions {
                    launchSingleTop = true
                })
            true
        } else {
            false
        }
    }
}

/*
 * Navigates to one root page, identified by pageId, and behaves differently depending on the
 * controller it receives. On the root page controller it switches pages and saves and restores
 * each page's state. On the main activity controller, only at index 0, it either installs the main
 * activity graph or follows the rootPage action, passing pageId and revokeReason. It returns true
 * when it handled the navigation and false for main-activity controllers at other indices.
 */
package ru.ixberix.migrant.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.R
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.core.navigation.RetryNavigationThrowable
import ru.ixberix.migrant.feature.auth.models.RevokeReason

/**
 * Корневая страничка в главной навигации приложения.
 * @property pageId идентификатор корневой страницы
 */
class RootPageNavigationScreen(
    val pageId: Int,
    val restart: Boolean = false,
    val revokeReason: RevokeReason? = null
) : NavigationScreen {

    override fun navigate(
        navController: NavController,
        params: NavigationScreen.Params
    ): Boolean = with(navController) {
        if (graph.id == R.id.navRootPage) {
            // Контроллер экрана корневой страницы.
            // Навигация является действием над страницей.
            val options = navOptions {
                // Single top keeps a second copy of the same page from stacking.
                launchSingleTop = true
                // restoreState brings back the page's saved back stack, and saveState on the
                // popped pages stores it. Switching pages therefore keeps each page's history.
                restoreState = true
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
            }
            navigate(pageId, null, options)
            return true
        } else {
            // Only the controller at index 0 handles graph-level navigation; any other index
            // declines by returning false.
            if (params.navControllerIndex != 0) {
                return false
            }

            // Контроллер основного экрана
            // Навигация является действием над графом
            val directions =
                NavMainActivityDirections.rootPage(pageId, revokeReason)
            if (graph.id != R.id.navMainActivity)
                // When another graph is set, the main activity graph is installed with the
                // rootPage arguments as its start arguments, and no action is navigated.
                setGraph(R.navigation.nav_main_activity, directions.arguments)
            else {
                // The graph must define the rootPage action, or the non-null assertion throws.
                val action = graph.getAction(directions.actionId)!!
                // restart is the inclusive flag. For example, servicesScreen sets restart to true,
                // so the existing root page is popped as well and then recreated by navigate. If
                // anything was popped, a RetryNavigationThrowable carrying this controller is
                // thrown and navigate is not called.
                if (popBackStack(action.destinationId, restart)) {
                    // Пока опустошал Backstack был сделан переход на экран, который собирается
                    // идти контроллер.
                    throw RetryNavigationThrowable(this)
                }
                navigate(directions)
            }
            return true
        }
    }
}

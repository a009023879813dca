package ru.ixberix.migrant.core.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Экран в приложении для навигации.
 *
 * Передавайте реализацию [NavigationScreen] через [NavigationCommand.Screen]; после обработки навигации
 * [navigate] должен вернуть true, а если не обработал — false.
 *
 * Для удобства используйте метод Navigator.navigate {}.
 *
 */
fun interface NavigationScreen {
    /**
     * navControllerIndex is the controller's position in the list passed to
     * NavigationCommand.process.
     */
    class Params(val navControllerIndex: Int, val navOptions: NavOptions?)

    fun navigate(navController: NavController, params: Params): Boolean
}

/**
 * [NavigationScreen] written as a block with the [NavController] as receiver, for screens that
 * do not need [NavigationScreen.Params]; the block returns true when it navigated.
 */
fun NavigationScreen(navigate: NavController.() -> Boolean): NavigationScreen =
    NavigationScreen { navController, _ -> navController.navigate() }

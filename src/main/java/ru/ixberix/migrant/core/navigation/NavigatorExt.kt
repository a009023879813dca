package ru.ixberix.migrant.core.navigation

import androidx.annotation.MainThread
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

fun Navigator.back() {
    post(NavigationCommand.Back)
}

fun Navigator.exit() {
    post(NavigationCommand.Exit)
}

fun Navigator.navigate(navDirections: NavDirections, navOptions: NavOptions? = null) {
    post(NavigationCommand.Direction(navDirections, navOptions))
}

fun Navigator.navigate(navScreen: NavigationScreen, navOptions: NavOptions? = null) {
    post(NavigationCommand.Screen(navScreen, navOptions))
}

/**
 * Навигация через [NavigationScreen], заданный лямбдой [block].
 */
@MainThread
fun Navigator.navigate(block: (NavController, NavigationScreen.Params) -> Boolean) {
    // block must return true only if it navigated; on false the next outer controller is tried.
    navigate(NavigationScreen { navController, params -> block(navController, params) })
}

/**
 * Навигация через [NavigationScreen], заданный лямбдой [block] с [NavController] в качестве
 * получателя; block возвращает true, если навигация выполнена.
 */
@MainThread
fun Navigator.navigate(block: NavController.() -> Boolean) {
    navigate(NavigationScreen(block))
}

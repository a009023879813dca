package ru.ixberix.migrant.core.deeplink

import androidx.navigation.NavController

import ru.ixberix.migrant.core.navigation.NavigationScreen

/**
 * Marker screen for deeplinks; navigating to it directly is not supported.
 */
object BypassDeeplinkScreen : NavigationScreen {

    /**
     * Always throws, so a navigation that reaches this screen fails loudly.
     */
    override fun navigate(navController: NavController, params: NavigationScreen.Params): Boolean {
        error("Stub")
    }
}

package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.auth.models.RevokeReason
import ru.ixberix.migrant.feature.auth.navigation.AuthExternalNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens

class AuthExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
) : AuthExternalNavigation {

    /**
     * The agreements route is the main screen. The cast throws
     * ClassCastException if that screen is not also a NavigationScreen.
     */
    override fun agreements(): NavigationScreen = mainActivityScreens.mainScreen()

    override fun servicesScreen(): NavigationScreen = mainActivityScreens.servicesScreen()
    /**
     * revokeReason goes to the main screen unchanged, including null.
     */
    override fun appMainScreen(revokeReason: RevokeReason?): NavigationScreen = mainActivityScreens.mainScreen(revokeReason = revokeReason)
}

/*
 * Routes the disclaimers module's only outward destination to the app's main screen from
 * MainActivityScreens; no dedicated disclaimer screen is built here.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.disclaimers.navigation.DisclaimersExternalNavigation
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.navigation.MainActivityScreens

class DisclaimersExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
) : DisclaimersExternalNavigation {
    override fun disclaimerScreen(): NavigationScreen = mainActivityScreens.mainScreen()
}

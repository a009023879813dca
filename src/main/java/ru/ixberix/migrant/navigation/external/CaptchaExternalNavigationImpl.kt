/*
 * Gives the captcha feature its way back to the app's main screen, taken from MainActivityScreens
 * and typed as a RootPageNavigationScreen rather than a plain NavigationScreen.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaExternalNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens
import ru.ixberix.migrant.navigation.RootPageNavigationScreen

class CaptchaExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
) : CaptchaExternalNavigation {
    override fun mainScreen(): RootPageNavigationScreen = mainActivityScreens.mainScreen()
}

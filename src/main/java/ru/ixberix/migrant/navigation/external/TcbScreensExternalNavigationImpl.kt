/*
 * Gives the TCB screens module the app screens it needs to leave to: main, biometria, auth and
 * registration. Each method forwards to a factory from another module, and any boolean flag passes
 * through unchanged.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens
import ru.ixberix.migrant.feature.registration.navigation.RegistrationScreens
import ru.ixberix.migrant.navigation.MainActivityScreens
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensExternalNavigation

class TcbScreensExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
    private val authScreen: AuthScreens,
    private val registrationScreens: RegistrationScreens
) : TcbScreensExternalNavigation {

    override fun appMainScreen(): NavigationScreen =
        mainActivityScreens.mainScreen()

    override fun toBiometria(isFromMain: Boolean): NavigationScreen =
        mainActivityScreens.biometriaScreens(isFromMain)

    override fun toAuth(): NavigationScreen =
        authScreen.authScreen()

    /**
     * isNeedBackToMain is handed to the registration screen as given. This class never decides on
     * its value.
     */
    override fun toReg(isNeedBackToMain: Boolean): NavigationScreen =
        registrationScreens.registrationScreen(isNeedBackToMain)
}

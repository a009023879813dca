/*
 * Provides the registration feature's exits: the main, captcha and documents screens come from
 * MainActivityScreens, while sign-in is built by the auth module's AuthScreens.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens
import ru.ixberix.migrant.feature.registration.navigation.RegistrationExternalNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens

/**
 * Реализация интерфейса навигации из модуля [:feature:registration] к другим модулям приложения.
 */
class RegistrationExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
    private val authScreens: AuthScreens,
) : RegistrationExternalNavigation {

    override fun appMainScreen(): NavigationScreen = mainActivityScreens.mainScreen()

    override fun captchaScreen() = mainActivityScreens.captchaScreen()

    /**
     * url may be null and is passed by name, so authScreen's other parameters, such as
     * isNeedBackToMain, take their defaults.
     */
    override fun authScreen(url: String?): NavigationScreen {
        return authScreens.authScreen(url = url)
    }

    override fun documentsScreen(): NavigationScreen = mainActivityScreens.documentsScreen()
}

/*
 * Links the profile feature to the account screen, to the app's main and root profile pages from
 * MainActivityScreens, and to web pages through the web-view feature. Each method only delegates
 * and returns the screen it gets back, keeping no state between calls.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.account.navigation.AccountNavigation
import ru.ixberix.migrant.feature.profile.navigation.ProfileExternalNavigation
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens
import ru.ixberix.migrant.navigation.RootPageNavigationScreen

/**
 * Реализация интерфейса навигации из модуля [:feature:profile] к другим модулям приложения.
 */
class ProfileExternalNavigationImpl @Inject constructor(
    private val accountNavigation: AccountNavigation,
    private val mainActivityScreens: MainActivityScreens,
    private val webviewScreen: WebViewNavigation,
) : ProfileExternalNavigation {

    override fun accountScreen() = accountNavigation.accountScreen()

    /**
     * Typed as RootPageNavigationScreen, unlike appMainScreen and webViewScreen, which return
     * NavigationScreen.
     */
    override fun rootProfileScreen(): RootPageNavigationScreen = mainActivityScreens.profileScreen()

    override fun appMainScreen(): NavigationScreen = mainActivityScreens.mainScreen()

    override fun webViewScreen(url: String, withAuth: Boolean, title: String): NavigationScreen {
        return webviewScreen.webViewScreen(url, withAuth, title)
    }
}

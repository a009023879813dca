/*
 * Adapts the biometria feature's outward navigation to app-level routes: the return to the app's
 * main screen comes from MainActivityScreens, and web pages are handed to the web-view feature's
 * navigation.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaExternalNavigation
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens

class BiometricaExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
    private val webviewScreen: WebViewNavigation,
) : BiometriaExternalNavigation {

    /**
     * Called without a revokeReason, unlike the auth adapter's appMainScreen.
     */
    override fun appMainScreen(): NavigationScreen = mainActivityScreens.mainScreen()

    override fun webViewScreen(url: String, withAuth: Boolean, title: String): NavigationScreen {
        return webviewScreen.webViewScreen(url, withAuth, title)
    }
}

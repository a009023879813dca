/*
 * Provides the services feature with screens from outside it: each method forwards to a screen
 * factory from another module (main activity, web view, services, region selection, TCB screens)
 * and returns a NavigationScreen without navigating itself. The caller decides how the returned
 * screen is shown. The factories are supplied through constructor injection, and the class holds
 * no state of its own.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.navigation.ServicesExternalNavigation
import ru.ixberix.migrant.feature.services.navigation.ServicesScreens
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens
import ru.obvera.region.navigation.RegionScreens
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

class ServicesExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
    private val webviewScreen: WebViewNavigation,
    private val servicesScreens: ServicesScreens,
    private val regionScreen: RegionScreens,
    private val skziScreen: TcbScreensNavigation
) : ServicesExternalNavigation {

    override fun appMainScreen(): NavigationScreen =
        mainActivityScreens.mainScreen()

    override fun appServicesScreen(): NavigationScreen =
        mainActivityScreens.servicesScreen()

    /**
     * Arguments are passed on unchanged and in the same order.
     */
    override fun webViewScreen(
        url: String,
        withAuth: Boolean,
        title: String,
        serviceId: String,
        passportId: String
    ): NavigationScreen =
        webviewScreen.webViewScreen(
            url,
            withAuth,
            title,
            serviceId,
            passportId
        )

    /**
     * The passport list maps to the services module's passport screen, and the category passes
     * through unchanged.
     */
    override fun passportListScreen(category: Category): NavigationScreen =
        servicesScreens.passportScreen(category)

    override fun servicesDraftsListScreen(): NavigationScreen =
        servicesScreens.servicesDraftsScreen()

    /**
     * A null isAutoDetect is forwarded as null rather than being replaced by a default, so
     * regionScreen decides what null means.
     */
    override fun regionSelectionDialog(isAutoDetect: Boolean?): NavigationScreen =
        regionScreen.regionScreen(isAutoDetect)

    /**
     * Registration and login open the same intro screen. Only the SkziRoutingState passed in tells
     * the TCB module which flow to continue into after it.
     */
    override fun registrationScreen(): NavigationScreen =
        skziScreen.introGammaScreen(SkziRoutingState.ToRegistration)

    override fun loginScreen(): NavigationScreen =
        skziScreen.introGammaScreen(SkziRoutingState.ToAuth)
}

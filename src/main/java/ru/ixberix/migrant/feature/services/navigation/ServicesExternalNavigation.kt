package ru.ixberix.migrant.feature.services.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.services.domain.Category

/**
 * Interface to navigate from the services feature to screens outside of it.
 */
interface ServicesExternalNavigation {
    /**
     * @return NavigationScreen to the ServicesScreen
     */
    fun appServicesScreen(): NavigationScreen

    /**
     * @return NavigationScreen to the webview
     */
    fun webViewScreen(
        url: String = "",
        withAuth: Boolean = true,
        title: String = "",
        serviceId: String = "",
        passportId: String = ""
    ): NavigationScreen

    /**
     * @return NavigationScreen to the RegionSelection dialog page
     */
    fun regionSelectionDialog(isAutoDetect: Boolean? = false): NavigationScreen

    /**
     * @return NavigationScreen to the PassportList page
     */
    fun passportListScreen(category: Category): NavigationScreen

    /**
     * @return NavigationScreen to the ServicesDraftsList page
     */
    fun servicesDraftsListScreen(): NavigationScreen

    /**
     * @return NavigationScreen to the app main screen
     */
    fun appMainScreen(): NavigationScreen
    /**
     * Used by ServicesRouter.toLogin and toRegistration, which drop the services graph from the
     * back stack before opening these screens.
     */
    fun loginScreen(): NavigationScreen
    fun registrationScreen():NavigationScreen
}

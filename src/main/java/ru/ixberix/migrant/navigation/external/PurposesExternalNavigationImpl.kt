/*
 * Gives the trip-purposes feature every outward route through MainActivityScreens alone: the root
 * profile and main pages, biometria, SKZI and a trip's personal documents. Unlike the main
 * feature's adapter, it never calls the feature modules' navigation directly.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesOfTripExternalNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens
import ru.ixberix.migrant.navigation.RootPageNavigationScreen
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

/**
 * Реализация интерфейса навигации из модуля [:feature:purposeoftrip] к другим модулям приложения.
 */
class PurposesExternalNavigationImpl @Inject constructor(
    private val mainActivityScreens: MainActivityScreens,
) : PurposesOfTripExternalNavigation {

    override fun rootProfileScreen(): RootPageNavigationScreen = mainActivityScreens.profileScreen()
    /**
     * Returns the root main page, declared as RootPageNavigationScreen like the profile route
     * above.
     */
    override fun mainScreen(): RootPageNavigationScreen {
        return mainActivityScreens.mainScreen()
    }

    override fun biometriaScreen(isFromMain: Boolean): NavigationScreen {
        return mainActivityScreens.biometriaScreens(isFromMain)
    }

    /**
     * The parameter named isFromMain carries a SkziRoutingState, which is passed on unchanged to
     * skziScreens.
     */
    override fun skziScreen(isFromMain: SkziRoutingState): NavigationScreen {
        return mainActivityScreens.skziScreens(isFromMain)
    }

    override fun personalDocumentScreen(tripId: String): NavigationScreen {
        return mainActivityScreens.personalDocumentScreen(tripId)
    }
}

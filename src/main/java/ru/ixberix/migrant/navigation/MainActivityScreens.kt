/*
 * Builds the destinations the main activity navigates to. Root pages are wrapped in
 * RootPageNavigationScreen with page ids from each feature module's R class. Startup is a
 * generated NavDirections. Captcha, biometrics, the crypto screen and personal documents are
 * delegated to MainExternalNavigation. Only mainScreen forwards restart and revokeReason, while
 * servicesScreen always sets restart.
 */
package ru.ixberix.migrant.navigation

import androidx.navigation.NavDirections
import javax.inject.Inject
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.auth.models.RevokeReason
import ru.ixberix.migrant.feature.main.MainExternalNavigation
import ru.ixberix.migrant.feature.main.R
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

class MainActivityScreens @Inject constructor(
    private val externalNavigation: MainExternalNavigation,
) {
    /** Корневой навигационный экран. Используется для навигации между страницами основного интерфейса (корневыми страничками). **/
    fun mainScreen(restart: Boolean = false, revokeReason: RevokeReason? = null): RootPageNavigationScreen =
        RootPageNavigationScreen(R.id.navMain, restart, revokeReason = revokeReason)


    /** Корневой навигационный экран. Используется для навигации между страницами основного интерфейса (корневыми страничками). **/
    fun servicesScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(
            ru.ixberix.migrant.feature.services.R.id.navServices,
            restart = true
        )

    /**
     * The documents page id comes from the main feature's R, and restart keeps its default of
     * false.
     */
    fun documentsScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(R.id.navDocuments)

    /**
     * The profile page id comes from the profile module's R, with no restart.
     */
    fun profileScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(ru.ixberix.migrant.feature.profile.R.id.navProfile)

    /**
     * The scan page id comes from the scandocuments module's R, with no restart.
     */
    fun docScanScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(ru.ixberix.migrant.feature.scandocuments.R.id.navScanDoc)

    /** Инициализационный экран */
    fun startupScreen(): NavDirections = NavMainActivityDirections.startup()

    /** Корневой навигационный экран. Используется для навигации между страницами основного интерфейса (корневыми страничками). **/
    fun languageScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(ru.ixberix.migrant.feature.language.R.id.navLanguage)

    /** Экран капчи **/
    fun captchaScreen(): NavigationScreen = externalNavigation.captchaScreen()

    /**
     * isFromMain is forwarded unchanged to the external navigation.
     */
    fun biometriaScreens(isFromMain: Boolean): NavigationScreen = externalNavigation.biometriaScreen(isFromMain)

    /** Экран СКЗИ **/
    fun skziScreens(skziRouteState: SkziRoutingState): NavigationScreen = externalNavigation.skziScreen(skziRouteState)

    /**
     * tripId is forwarded as is to select the personal documents.
     */
    fun personalDocumentScreen(tripId: String): NavigationScreen = externalNavigation.personalDocuments(tripId)

}

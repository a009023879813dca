package ru.ixberix.migrant.navigation

import androidx.navigation.NavDirections
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.feature.main.R

/**
 * Has no constructor dependencies, so it can be created directly. mainScreen never carries a
 * revoke reason, and servicesScreen keeps restart false.
 */
class MainActivityScreensForDeeplinks() {
    /** Корневой навигационный экран. Используется для навигации между страницами основного интерфейса (корневыми страничками). **/
    fun mainScreen(restart: Boolean = false): RootPageNavigationScreen =
        RootPageNavigationScreen(R.id.navMain, restart)


    /** Корневой навигационный экран. Используется для навигации между страницами основного интерфейса (корневыми страничками). **/
    fun servicesScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(
            ru.ixberix.migrant.feature.services.R.id.navServices
        )

    /**
     * The page id comes from the profile module's R.
     */
    fun profileScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(ru.ixberix.migrant.feature.profile.R.id.navProfile)

    fun docScanScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(ru.ixberix.migrant.feature.scandocuments.R.id.navScanDoc)

    /** Инициализационный экран */
    fun startupScreen(): NavDirections = NavMainActivityDirections.startup()

    /** Корневой навигационный экран. Используется для навигации между страницами основного интерфейса (корневыми страничками). **/
    fun languageScreen(): RootPageNavigationScreen =
        RootPageNavigationScreen(ru.ixberix.migrant.feature.language.R.id.navLanguage)

}

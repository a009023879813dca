/*
 * Backs the situation-before-trip screen: it refreshes the app bar state once at construction and
 * again on every language change. Its one handler sends the user either to the main screen or to
 * the main country screen. App bar behaviour comes from the injected delegate qualified as
 * OnlyTitleAppBar.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip

import javax.inject.Inject

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.obvera.analytics.AnalyticsManager

class SituationBeforeTripViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val globalNavigation: TopAppBarRouter,
    private val router: PurposeOfTripRouter,
    profilePrefs: ProfilePrefs,
    authPrefs: AuthPrefs,
    private val languageRepository: LanguageRepository,
    private val languageInteractor: LanguageInteractor,
    private val analyticsManager: AnalyticsManager,


    @OnlyTitleAppBar
    appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies), TopAppBarDelegate by appBarDelegate{

    /**
     * Runs once at construction, so the app bar is set before any language change arrives.
     */
    init {
        updateAppBarState()
    }

    /**
     * Repeats the construction-time refresh whenever the language changes.
     */
    override fun languageChanged() {
        updateAppBarState()
    }

    /**
     * The destination is chosen by isFromMainScreen alone: true returns to the main screen, false
     * opens the main country screen.
     */
    fun setIsAlreadyInRussia(isAlreadyInRussia: Boolean, isFromMainScreen: Boolean) {
        if (isFromMainScreen) {
            router.toMainScreen()
        } else {
            // Passes false and null as this route's arguments.
            router.goToMainCountryScreen(false, null)
        }
    }

}

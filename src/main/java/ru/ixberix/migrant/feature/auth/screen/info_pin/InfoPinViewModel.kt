/*
 * Backs the PIN info screen by reporting analytics events and, on the continue action, routing to
 * PIN setup. TopAppBarDelegate members come from an OnlyTitleAppBarDelegateImpl built with the
 * language repository and top bar router. The init block calls updateAppBarState once, so the app
 * bar state is prepared as soon as the view model is constructed.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.AppBarConfig
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarState
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidAuthorizationMetrics

class InfoPinViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val languageInteractor: LanguageRepository,
    private val navBarRouter: TopAppBarRouter,
    private val router: AuthRouter,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(baseDependencies), TopAppBarDelegate by (OnlyTitleAppBarDelegateImpl(
    languageInteractor, navBarRouter, false
)) {

    init {
        updateAppBarState()
    }

    /**
     * Only sends the screen-open analytics event and changes no state or navigation.
     */
    fun openScreenReport() {
        analyticsManager.report(RuidAuthorizationMetrics.openScreenInfoCreatePin())
    }

    /**
     * Logs the next-tap event first, then asks AuthRouter to move to PIN setup, so the event is
     * reported before navigation starts.
     */
    fun toStartAuth(){
        analyticsManager.report(RuidAuthorizationMetrics.tapInfoCreatePinNext())
        router.setupPin()
    }
}

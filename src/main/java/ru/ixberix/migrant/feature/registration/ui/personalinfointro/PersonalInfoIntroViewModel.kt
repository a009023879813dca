/*
 * Backs the personal-info intro screen. It reports an analytics event when the screen opens and
 * another when the user moves on. The top app bar behaviour comes from
 * OnlyTitleAppBarDelegateImpl, which is built from the same language repository and app bar router
 * that are injected here. Forward navigation goes through RegistrationRouter.
 */
package ru.ixberix.migrant.feature.registration.ui.personalinfointro

import javax.inject.Inject
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class PersonalInfoIntroViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: RegistrationRouter,
    private val languageInteractor: LanguageRepository,
    private val profilePrefs: ProfilePrefs,
    private val navBarRouter: TopAppBarRouter
) : BaseViewModel(baseDependencies), TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(
    languageInteractor,
    navBarRouter,
    false
) {

    /**
     * Runs once for each ViewModel instance, so the open-screen metric is not sent again when the
     * view is recreated while this instance lives.
     */
    init {
        baseDependencies.analyticManager.report(
            RuidRegistationMetrics.openScreenFillDoc()
        )
        // The app bar state is filled here, when the ViewModel is created.
        updateAppBarState()
    }

    /**
     * The tap metric is reported before the router call, so the event is logged before navigation
     * starts.
     */
    fun toPersonalInfoForm() {
        baseDependencies.analyticManager.report(
            RuidRegistationMetrics.tapDocInfoNext()
        )
        router.toPersonalInfoForm()
    }

    /**
     * The parent class handles the language change first, then the app bar state is built again
     * through the delegate.
     */
    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }
}

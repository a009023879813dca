/*
 * Drives the SNILS intro screen by reporting an analytics event on opening and on each user
 * action, then handing the matching move to the registration router. Top app bar behaviour is
 * forwarded entirely to a title-only delegate, and the bar state is rebuilt with a null config at
 * creation, in reInit and on language change. reInit must run with the screen's arguments to
 * decide whether back() finishes through the router or just goes back. It also clears the
 * interactor's changed status in a coroutine.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsintro

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.AppBarConfig
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarState
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class SnilsIntroViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: RegistrationRouter,
    private val languageInteractor: LanguageRepository,
    private val registrationInteractor: RegistrationInteractor,
    private val navBarRouter: TopAppBarRouter,
) : BaseViewModel(baseDependencies), TopAppBarDelegate {

    companion object {
        /**
         * Argument key read in reInit, where its value chooses how back() leaves the screen.
         */
        const val SNILS_IS_NEED_BACK_TO_MAIN = "SNILS_IS_NEED_BACK_TO_MAIN"
    }

    private val appBarDelegate = OnlyTitleAppBarDelegateImpl(languageInteractor, navBarRouter, false)

    /**
     * Starts as true, so back() calls router.finish() until reInit reads the argument.
     */
    private var isNeedBackToMain = true

    init {
        baseDependencies.analyticManager.report(RuidRegistationMetrics.openScreenSnils())
        updateAppBarState(null)
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)
        // Bundle.getBoolean returns false when the key is missing, so arguments without this key
        // switch back() to goBack() even though the field starts as true.
        isNeedBackToMain = args.getBoolean(SNILS_IS_NEED_BACK_TO_MAIN)
        updateAppBarState(null)
        // The clear runs in viewModelScope, so reInit returns without waiting for it, and it is
        // cancelled if the view model is cleared first.
        viewModelScope.launch {
            registrationInteractor.clearChangedStatus()
        }
    }

    fun toPersonalInfoForm() {
        baseDependencies.analyticManager.report(RuidRegistationMetrics.tapSnilsNo())
        router.toPersonalInfoIntro()
    }

    fun toSnilsFragment() {
        baseDependencies.analyticManager.report(RuidRegistationMetrics.tapSnilsYes())
        router.toSnilsFragment()
    }

    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState(null)
    }

    fun openSnilsInfoBottomSheet() {
        baseDependencies.analyticManager.report(RuidRegistationMetrics.tapInfoSnils())
        router.openSnilsInfoDialog()
    }

    fun back() {
        if (isNeedBackToMain) router.finish() else router.goBack()
    }

    /**
     * Every TopAppBarDelegate member below is forwarded unchanged to appBarDelegate, so the bar's
     * state and its navigation actions are handled there.
     */
    override val topAppBarState: StateFlow<TopAppBarState>
        get() = appBarDelegate.topAppBarState
    override fun toFeed() = appBarDelegate.toFeed()
    override fun toLanguageSelection() = appBarDelegate.toLanguageSelection()
    override fun toLoginOrProfile() = appBarDelegate.toLoginOrProfile()
    override fun updateAppBarSecondText(text: String) = appBarDelegate.updateAppBarSecondText(text)
    override fun updateAppBarState(config: AppBarConfig?) = appBarDelegate.updateAppBarState(config)
    override fun updateAppBarTitle(text: String) = appBarDelegate.updateAppBarTitle(text)
}

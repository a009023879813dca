/*
 * Turns main-feature navigation requests into calls on the injected Navigator, asking
 * MainExternalNavigation for each destination. Most methods navigate with default options.
 * Registration instead goes through the SKZI screen and sets its own NavOptions. The router keeps
 * no state, so its methods can be called in any order.
 */
package ru.ixberix.migrant.feature.main

import androidx.navigation.NavOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerDTO
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

class MainRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: MainExternalNavigation,
    private val analyticManager: AnalyticsManager
) {
    fun toCaptcha() =
        navigator.navigate(externalNavigation.captchaScreen())

    /**
     * Registration is reached through skziScreen with ToRegistration, not through
     * registrationScreen. Single-top stops a second copy from stacking. Popping to navMain with
     * inclusive false clears the screens above main but keeps main itself. isNeedBackToMain is
     * passed on to the SKZI screen.
     */
    fun toRegistration(isNeedBackToMain: Boolean = true) =
        navigator.navigate(
            externalNavigation.skziScreen(SkziRoutingState.ToRegistration, isNeedBackToMain),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(destinationId = R.id.navMain, inclusive = false)
                .build()
        )

    fun toEditPersonalInfo() =
        navigator.navigate(externalNavigation.editPersonalInfoInRegistration())

    fun toBiometrica(isFromMainScreen: Boolean = false) =
        navigator.navigate(externalNavigation.biometriaScreen(isFromMainScreen))

    fun toPurposes() =
        navigator.navigate(externalNavigation.purposesScreen())

    fun toDisclaimer(info: DisclaimerDTO) =
        navigator.navigate(externalNavigation.disclaimerScreen(info))

    fun toAuth(url: String, isNeedBackToMain: Boolean = true) {
        navigator.navigate(externalNavigation.authScreen(url, isNeedBackToMain))
    }

    /**
     * Only the url is passed, so the web view screen gets the interface defaults for withAuth and
     * title.
     */
    fun toWebview(url: String) {
        navigator.navigate(externalNavigation.webviewScreen(url))
    }

    fun openPersonalDocuments() {
        navigator.navigate(externalNavigation.personalDocuments())
    }

    fun openResendRegistrationEmail() {
        navigator.navigate(externalNavigation.resendRegistrationEmail())
    }
}

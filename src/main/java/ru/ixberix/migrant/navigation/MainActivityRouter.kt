/*
 * Routes activity-level navigation. Each method asks one injected screen provider for a
 * destination and passes it to navigator. auth and language also pass NavOptions that clear part
 * of the back stack. language reports an analytics event before it navigates.
 */
package ru.ixberix.migrant.navigation

import androidx.navigation.NavOptions
import javax.inject.Inject
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.core.disclaimers.navigation.DisclaimersScreen
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerDTO
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaScreens
import ru.ixberix.migrant.feature.language.navigation.LanguagesScreens
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.SelectLanguageMetrics
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

class MainActivityRouter @Inject constructor(
    private val navigator: Navigator,
    private val authScreens: AuthScreens,
    private val mainActivityScreens: MainActivityScreens,
    private val tcbScreens: TcbScreensNavigation,
    private val languageScreens: LanguagesScreens,
    private val purposesScreens: PurposesScreens,
    private val captchaScreens: CaptchaScreens,
    private val disclaimersScreens: DisclaimersScreen,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Uses the generated startup direction directly instead of going through a screen provider.
     */
    fun startup() {
        navigator.navigate(
            NavMainActivityDirections.startup()
        )

    }

    /**
     * mainScreen() is called with its defaults, so restart is false and revokeReason is null.
     */
    fun main() {
        navigator.navigate(
            mainActivityScreens.mainScreen()
        )
    }

    /**
     * The flag is passed to the auth screen and also picks the back-stack options.
     */
    fun auth(isFrom401Error: Boolean = false) {
        navigator.navigate(
            authScreens.authScreen(isFrom401Error),
            if (isFrom401Error) {
                // For a 401 error, any existing auth graph is popped inclusively, so a fresh auth
                // graph replaces it and does not stack on top of it.
                NavOptions.Builder()
                    .setPopUpTo(R.id.navAuth, true)
                    .build()
            } else {
                // For a normal login, the whole navMain graph is popped and the auth screen is
                // launched single top. Back then cannot return to main content.
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(ru.ixberix.migrant.feature.main.R.id.navMain, true)
                    .build()
            }
        )
    }

    fun language() {
        // The event is reported before navigation, the same way
        // AppBarRouterImpl.openLanguageDialog does it.
        analyticsManager.report(SelectLanguageMetrics.openScreenSelectLanguage())
        // Popping fragmentMain inclusively removes the main fragment from the back stack when the
        // language screen opens.
        navigator.navigate(
            languageScreens.languagesScreen(),
            NavOptions.Builder()
                .setPopUpTo(ru.ixberix.migrant.feature.main.R.id.fragmentMain, true)
                .build()
        )
    }

    /**
     * The routing state is forwarded unchanged to the gamma intro screen.
     */
    fun toGammaInit(state: SkziRoutingState) {
        navigator.navigate(
            tcbScreens.introGammaScreen(state)
        )
    }

    fun toCaptcha() {
        navigator.navigate(
            captchaScreens.captchaScreen()
        )
    }

    fun toDisclaimer(disclaimerInfo: DisclaimerDTO) {
        // The disclaimer DTO is forwarded so the disclaimer screen is built from it.
        navigator.navigate(
            disclaimersScreens.disclaimerScreen(disclaimerInfo)
        )
    }

}

/*
 * Turns top app bar actions into navigation by implementing TopAppBarRouter. Each method takes a
 * destination from one of the injected screen providers or from the generated main activity
 * directions, then hands it to navigator. Only the language dialog reports analytics, and only the
 * login route also rewrites the back stack.
 */
package ru.ixberix.migrant.navigation

import androidx.navigation.NavOptions
import javax.inject.Inject
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens
import ru.ixberix.migrant.feature.main.R
import ru.ixberix.migrant.feature.profile.navigation.UserInfoScreens
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.SelectLanguageMetrics
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedNavigationImpl
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

class AppBarRouterImpl @Inject constructor(
    private val navigator: Navigator,
    private val authScreens: AuthScreens,
    private val profileScreens: UserInfoScreens,
    private val skziScreens: TcbScreensNavigation,
    private val analyticsManager: AnalyticsManager,
    private val feedScreen: FeedNavigationImpl
): TopAppBarRouter {

    override fun openLanguageDialog() {
        // The open-screen event is reported first, and the dialog is shown after it.
        analyticsManager.report(SelectLanguageMetrics.openScreenSelectLanguage())
        navigator.navigate(
            NavMainActivityDirections.showLanguagesDialog()
        )
    }

    override fun toLoginScreen() {
        // Login goes through the gamma intro screen with the ToAuth state, not straight to the
        // auth screen. Popping up to navMain inclusive removes the whole main graph, so Back
        // cannot return to it. Launching single top keeps a second copy from stacking.
        navigator.navigate(
            skziScreens.introGammaScreen(SkziRoutingState.ToAuth),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.navMain, true)
                .build()
        )
    }

    override fun toProfileScreen() {
        // No NavOptions are passed, so the profile screen is pushed on top of the current back
        // stack.
        navigator.navigate(
            profileScreens.userInfoScreen()
        )
    }

    override fun toFeedScreen() {
        // The feed destination comes from the feed module's navigation and is also pushed with no
        // options.
        navigator.navigate(feedScreen.feedScreen())
    }
}

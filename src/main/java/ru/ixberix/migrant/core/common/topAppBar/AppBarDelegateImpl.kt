/*
 * Keeps the top app bar state for screens that show either a login prompt or the signed-in user's
 * name, plus the current language, and routes taps on the bar. updateAppBarState picks NotLoggedIn
 * or User from authPrefs.isAuthorized() and reads the language fields from langRepo at that
 * moment. Until it is first called the state stays Initial, and updateAppBarTitle changes nothing.
 * toLoginOrProfile reports an analytics event and then asks the router to navigate.
 */
package ru.ixberix.migrant.core.common.topAppBar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidMainMetrics
import ru.obvera.analytics.metrics.RuidNoAuthMainMetrics

class AppBarDelegateImpl(
    private val authPrefs: AuthPrefs,
    private val userNameProvider: () -> String,
    private val langRepo: LanguageRepository,
    private val router: TopAppBarRouter,
    private val languageInteractor: LanguageInteractor,
    private val analyticsManager: AnalyticsManager
) : TopAppBarDelegate {

    /**
     * Only this class writes the state. Observers get the read-only view below.
     */
    private val _appBarState: MutableStateFlow<TopAppBarState> =
        MutableStateFlow(TopAppBarState.Initial)
    override val topAppBarState = _appBarState.asStateFlow()

    override fun updateAppBarSecondText(text: String) {
    }

    override fun updateAppBarTitle(text: String) {
        // Only NotLoggedIn (text replaces loginTitle) and OnlyTitle (text replaces title) change;
        // every other state is kept as is.
        _appBarState.value = when (val state = _appBarState.value) {
            is TopAppBarState.WithSecondText -> state
            is TopAppBarState.NotLoggedIn -> state.copy(loginTitle = text)
            is TopAppBarState.OnlyTitle -> state.copy(title = text)
            is TopAppBarState.Initial -> state
            is TopAppBarState.User -> state
        }
    }

    /**
     * config is not used here. Each call rebuilds the state from scratch, so a loginTitle set
     * earlier through updateAppBarTitle is replaced by getLoginString() again.
     */
    override fun updateAppBarState(config: AppBarConfig?) {
        _appBarState.value = if (!authPrefs.isAuthorized()) {
            // The state is chosen when this method is called. If the user logs in afterwards,
            // NotLoggedIn stays until updateAppBarState runs again.
            TopAppBarState.NotLoggedIn(
                loginTitle = languageInteractor.getLoginString(),
                langTitle = langRepo.currentLanguage().shortTitle,
                langImg = langRepo.currentLanguage().langImg,
                langCode = langRepo.currentLanguage().langCode.code
            )
        } else {
            TopAppBarState.User(
                userName = userNameProvider(),
                userAvatar = "",
                langTitle = langRepo.currentLanguage().shortTitle,
                langImg = langRepo.currentLanguage().langImg,
                langCode = langRepo.currentLanguage().langCode.code
            )
        }
    }

    override fun toLanguageSelection() {
        router.openLanguageDialog()
    }

    override fun toFeed() {
        router.toFeedScreen()
    }

    /**
     * Authorization is checked again at tap time rather than read from the shown state, so the
     * destination follows the current auth flag even if the bar is out of date.
     */
    override fun toLoginOrProfile() {
        if (!authPrefs.isAuthorized()) {
            analyticsManager.report(RuidNoAuthMainMetrics.tapNoAuthMainEntry())
            router.toLoginScreen()
        } else {
            analyticsManager.report(RuidMainMetrics.tapProfile())
            router.toProfileScreen()
        }
    }
}

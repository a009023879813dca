/*
 * Connects the personal-documents feature to neighbouring features. Its main documents screen, a
 * new trip-purpose flow, the passport-data screen and web pages each come from the navigation
 * object of the module that owns them. No state is kept: each call builds its screen on demand and
 * returns it unchanged.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.passportdata.navigation.PassportNavigation
import ru.ixberix.migrant.feature.personaldocuments.navigation.DocumentsExternalNavigation
import ru.ixberix.migrant.feature.personaldocuments.navigation.PersonalDocumentsScreens
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation

class DocumentsExternalNavigationImpl @Inject constructor(
    private val personalDocumentsScreens: PersonalDocumentsScreens,
    private val elapScreens: PurposesScreens,
    private val webviewScreen: WebViewNavigation,
    private val passportNavigation: PassportNavigation
) : DocumentsExternalNavigation {

    /**
     * Called with no trip id, unlike the main adapter's personalDocuments(tripId).
     */
    override fun mainPersonalDocumentsScreen() = personalDocumentsScreens.personalDocumentsScreen()

    override fun startNewElap() = elapScreens.purposesScreen()

    override fun webViewScreen(url: String, withAuth: Boolean, title: String): NavigationScreen {
        return webviewScreen.webViewScreen(url, withAuth, title)
    }

    override fun passportScreen(): NavigationScreen = passportNavigation.passportScreen()
}

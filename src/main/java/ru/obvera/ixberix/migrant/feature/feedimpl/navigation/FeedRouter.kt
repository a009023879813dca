package ru.obvera.ixberix.migrant.feature.feedimpl.navigation

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode

/**
 * Роутер сущности фида, реализующий роутинг на основе библиотеки навигации
 * @property navigator навигатор для осуществления навигации
 */
class FeedRouter @Inject constructor(
    private val navigator: Navigator,
    private val navigation: FeedNavigationImpl,
    private val webviewScreen: WebViewNavigation
) {

     /**
      * Opens the URL in the shared web view screen with authorization switched on.
      */
     fun toWebFormWithAuth(url: String) {
         navigator.navigate(
             webviewScreen.webViewScreen(url, withAuth = true)
         )
     }

    fun toFeedsArchive() {
        // Reuses the feed list screen in archive mode, so it also does nothing when the graph
        // lacks navFeeds.
        navigator.navigate(navigation.feedScreen(FeedListFragmentMode.ARCHIVE))
    }

    /**
     * Завершение экрана, нужно для выброса фрагмента из бекстека
     */
    fun finish() {
        navigator.back()
    }
}

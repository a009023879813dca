/*
 * Builds a NavigationScreen that opens the web view destination with its arguments packed into a
 * Bundle, returning true if the destination is in the current graph and navigation ran, and false
 * otherwise.
 */
package ru.ixberix.migrant.feature.webview.navigation

import androidx.navigation.contains
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.webview.R
import ru.ixberix.migrant.feature.webview.ui.WebViewFragmentArgs

class WebViewNavigation @Inject constructor() {
    fun webViewScreen(
        url: String = "",
        withAuth: Boolean,
        title: String = "",
        serviceId: String = "",
        passportId: String = ""
    ) =
        NavigationScreen { navController, _ ->
            if (navController.graph.contains(R.id.navWebView)) {
                navController.navigate(
                    R.id.navWebView,
                    WebViewFragmentArgs(url, withAuth, title, passportId, serviceId).toBundle()
                )
                return@NavigationScreen true
            }

            return@NavigationScreen false
        }

}

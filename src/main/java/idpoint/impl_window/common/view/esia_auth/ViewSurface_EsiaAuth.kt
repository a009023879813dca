/*
 * Shows the ESIA browser on a ViewSurface and reuses an EsiaAuthBrowserView that is already
 * surfaced. It wires that view's handlers to reloadHandler and passes a non-null authorization
 * result to authorizationHandler.
 */
package idpoint.impl_window.common.view.esia_auth

import androidx.webkit.WebViewCompat

import idpoint.impl_window.common.presentation.esiaUnavailableWarning
import idpoint.impl_window.common.presentation.ebsUnavailableWarning
import idpoint.impl_window.common.presentation.webViewUnavailable
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.failure.presentFailure

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentEsiaAuth(authorizationUrl: String, authorizationHandler: (String) -> Unit, reloadHandler: () -> Unit) {
    // Without an installed WebView provider the browser cannot run, so a failure screen is shown
    // instead.
    if (WebViewCompat.getCurrentWebViewPackage(context.applicationContext) == null) {
        presentFailure(String.webViewUnavailable)
        return
    }

    // Handlers are reassigned on every call, so a reused view reports to the latest caller.
    val view = (surfacedView as? EsiaAuthBrowserView) ?: EsiaAuthBrowserView(context).also { changeSurfacedView(it) }

    view.refreshHandler = reloadHandler
    view.esiaUnavailableHandler = { presentError(String.esiaUnavailableWarning) { reloadHandler() } }
    view.ebsUnavailableHandler = { presentError(String.ebsUnavailableWarning) { reloadHandler() } }

    view.authorize(authorizationUrl) {
        // A null result triggers reloadHandler rather than authorizationHandler.
        if (it != null) {
            authorizationHandler(it)
        } else {
            reloadHandler()
        }
    }
}

/*
 * Shows the EBS authentication page in a reused or newly surfaced browser view, or a failure
 * screen when no WebView provider is installed. A non-null result goes to authenticationHandler; a
 * null result and the browser's refresh both call reloadHandler, and the EBS-unavailable error is
 * presented with it.
 */
package idpoint.impl_window.common.view.ebs_auth

import androidx.webkit.WebViewCompat
import idpoint.impl_window.common.presentation.ebsUnavailableWarning
import idpoint.impl_window.common.presentation.webViewUnavailable
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.failure.presentFailure
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentEbsAuth(
    authenticationUrl: String,
    authenticationHandler: (String) -> Unit,
    reloadHandler: () -> Unit,
) {
    val applicationContext = context.applicationContext
    if (WebViewCompat.getCurrentWebViewPackage(applicationContext) == null) {
        return presentFailure(String.webViewUnavailable)
    }
    // Only a newly created view is swapped in with changeSurfacedView; the refresh handler is
    // reassigned either way.
    val authBrowserView = ((surfacedView as? EbsAuthBrowserView) ?: EbsAuthBrowserView(context)
            .apply { changeSurfacedView(this) }).apply {
        refreshHandler = reloadHandler
    }
    val ebsAuthView = authBrowserView.ebsAuthView
    ebsAuthView.ebsUnavailableHandler = { presentError(String.ebsUnavailableWarning, reloadHandler) }
    ebsAuthView.authenticate(authenticationUrl) {
        if (it != null) {
            authenticationHandler(it)
        } else {
            reloadHandler()
        }
    }
}

/*
 * Picks what a ViewSurface shows for an external activity: a failure message when no WebView
 * package is found, a general browser when the activity names no system, or a UCFK view otherwise.
 * Both browser helpers reuse the surfaced view when it already has the matching type, so repeated
 * calls update the current view instead of replacing it.
 */
package idpoint.impl_window.common.view.web_browser

import androidx.webkit.WebViewCompat
import idpoint.domain.idpoint.IDPointExternalActivity
import idpoint.domain.idpoint.IDPointExternalSystem
import idpoint.impl_window.common.presentation.webViewUnavailable
import idpoint.impl_window.common.view.failure.presentFailure
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentExternalActivity(activity: IDPointExternalActivity) {
	if (WebViewCompat.getCurrentWebViewPackage(context.applicationContext) == null) {
		presentFailure(String.webViewUnavailable)
		return
	}

	val system = activity.system
	if (system == null) {
		presentBrowser(activity)
	} else {
		when (system) {
			IDPointExternalSystem.UCFK ->
				presentUCFK(activity.link)
		}
	}
}

private fun ViewSurface.presentBrowser(activity: IDPointExternalActivity) {
	val browser =
		surfacedView as? ExternalActivityBrowserView
			?: ExternalActivityBrowserView(context)
				.also { changeSurfacedView(it) }

	browser.activity = activity
}

private fun ViewSurface.presentUCFK(ucfkUrl: String) {
	val browser =
		surfacedView as? UCFKBrowserView
			?: UCFKBrowserView(context)
				.also { changeSurfacedView(it) }

	browser.ucfkView.launch(ucfkUrl)
}

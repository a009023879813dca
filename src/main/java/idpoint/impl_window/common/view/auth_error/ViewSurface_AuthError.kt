/*
 * Extension functions on ViewSurface that show an authentication error screen: each reuses the
 * surfaced AuthErrorView or creates and swaps one in, then stores the retry callback and fills in
 * one error variant. Repeated calls keep the same view instance.
 */
package idpoint.impl_window.common.view.auth_error

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentESIAAccountUnfilledDataError(data: List<String>?, repeatHandler: () -> Unit) {
    // The safe cast yields null for any other surfaced view, so a new AuthErrorView is built and
    // surfaced only then.
    val view = (surfacedView as? AuthErrorView) ?: AuthErrorView(context).also {
        changeSurfacedView(it)
    }

    // The handler replaces any one set by an earlier call on a reused view.
    view.repeatHandler = repeatHandler
    view.setESIAUnfilledAccountError(data)
}

fun ViewSurface.presentESIAAccountUnverifiedError(repeatHandler: () -> Unit) {
    val view = (surfacedView as? AuthErrorView) ?: AuthErrorView(context).also {
        changeSurfacedView(it)
    }

    view.repeatHandler = repeatHandler
    view.setESIAUnverifiedAccountError()
}

fun ViewSurface.presentEsiaAccessFailed(esiaInvalidCode: String? = null, repeatHandler: () -> Unit) {
    val view = (surfacedView as? AuthErrorView) ?: AuthErrorView(context).also {
        changeSurfacedView(it)
    }

    view.repeatHandler = repeatHandler

    // Only presence matters: any non-null code selects the access-denied variant, and the code
    // itself is never passed to the view.
    if (esiaInvalidCode != null) {
        view.setESIAAccountAccessDeniedError()
    } else {
        view.setESIAFailedError()
    }
}

fun ViewSurface.presentEbsAccessFailed(repeatHandler: () -> Unit) {
    val view = (surfacedView as? AuthErrorView) ?: AuthErrorView(context).also {
        changeSurfacedView(it)
    }

    view.repeatHandler = repeatHandler

    view.setEBSFailedError()
}

fun ViewSurface.presentEbsAuthenticationUnavailable(repeatHandler: () -> Unit) {
    val view = (surfacedView as? AuthErrorView) ?: AuthErrorView(context).also {
        changeSurfacedView(it)
    }

    view.repeatHandler = repeatHandler

    view.setEBSAuthenticationUnavailableError()
}

fun ViewSurface.presentPassportDataMismatchedError(data: List<String>? = null, repeatHandler: () -> Unit) {
    val view = (surfacedView as? AuthErrorView) ?: AuthErrorView(context).also {
        changeSurfacedView(it)
    }

    view.repeatHandler = repeatHandler

    view.setPassportDataMismatchedError(data)
}

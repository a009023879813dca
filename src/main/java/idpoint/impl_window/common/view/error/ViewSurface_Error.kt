/*
 * Shows an error on a ViewSurface, reusing the surfaced view when it already has the needed class
 * and otherwise creating and surfacing a new one. Passing a logout handler picks
 * ErrorWithLogoutView; otherwise ErrorView is used.
 */
package idpoint.impl_window.common.view.error

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentError(
    info: String,
    repareHandler: () -> Unit
) {
    // The safe cast gives null for any other view, including the other error class, so switching
    // overloads replaces the view.
    val errorView = surfacedView as? ErrorView ?: ErrorView(context).also {
        changeSurfacedView(it)
    }


    // Set on every call, whether the view is reused or new, so the latest text and callbacks win.
    errorView.warning = info
    errorView.repareHandler = repareHandler
}

fun ViewSurface.presentError(
    info: String,
    repareHandler: () -> Unit,
    logoutHandler: () -> Unit
) {
    val errorView = surfacedView as? ErrorWithLogoutView ?: ErrorWithLogoutView(context).also {
        changeSurfacedView(it)
    }


    errorView.warning = info
    errorView.repareHandler = repareHandler
    errorView.logoutHandler = logoutHandler
}


/////////////////////////////////////////////

fun ViewSurface.presentErrorWithSupport(
    info: String,
    repareHandler: () -> Unit
) {
    // Support is enabled only on creation, so a reused ErrorView keeps whatever action it had,
    // none if presentError created it.
    val errorView = surfacedView as? ErrorView ?: ErrorView(context).also {
        it.enableSupportAction()

        changeSurfacedView(it)
    }


    errorView.warning = info
    errorView.repareHandler = repareHandler
}

fun ViewSurface.presentErrorWithSupport(
    info: String,
    repareHandler: () -> Unit,
    logoutHandler: () -> Unit
) {
    val errorView = surfacedView as? ErrorWithLogoutView ?: ErrorWithLogoutView(context).also {
        it.enableSupportAction()

        changeSurfacedView(it)
    }


    errorView.warning = info
    errorView.repareHandler = repareHandler
    errorView.logoutHandler = logoutHandler
}

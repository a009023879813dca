/*
 * Puts a failure view on a ViewSurface. If the surfaced view already has the needed type it is
 * reused; otherwise a new one is created and the surface switches to it. The message is then set,
 * and for the logout variants the handler too.
 */
@file:JvmName("ViewSurface_FailureKt")

package idpoint.impl_window.common.view.failure

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentFailure(info: String) {
    val failureView = surfacedView as? FailureView ?: FailureView(context).also { changeSurfacedView(it) }
    failureView.warning = info
}

fun ViewSurface.presentFailure(info: String, logoutHandler: () -> Unit) {
    val failureWithLogoutView = surfacedView as? FailureWithLogoutView ?: FailureWithLogoutView(context).also { changeSurfacedView(it) }
    failureWithLogoutView.warning = info
    failureWithLogoutView.logoutHandler = logoutHandler
}

fun ViewSurface.presentFailureWithSupport(info: String) {
    // Support is enabled only on a newly created view, before it is surfaced; a reused view keeps
    // its current action.
    val failureView = (surfacedView as? FailureView ?: FailureView(context).also {
        it.enableSupportAction()
        changeSurfacedView(it)
    })
    failureView.warning = info
}

fun ViewSurface.presentFailureWithSupport(info: String, logoutHandler: () -> Unit) {
    val failureWithLogoutView = surfacedView as? FailureWithLogoutView ?: FailureWithLogoutView(context).also {
        it.enableSupportAction()
        changeSurfacedView(it)
    }
    failureWithLogoutView.warning = info
    failureWithLogoutView.logoutHandler = logoutHandler
}

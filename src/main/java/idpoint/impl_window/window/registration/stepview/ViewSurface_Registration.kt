/*
 * Surface helpers that reuse the view already surfaced when it has the right type, and otherwise
 * create it and swap it in through changeSurfacedView. Either way the latest data and handlers are
 * then assigned, so calling a helper again only refreshes the current view.
 */
package idpoint.impl_window.window.registration.stepview

import idpoint.domain.idpoint.IDPointGuide
import idpoint.impl_window.common.common.LockedButtonModel

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentGuides(
    guides: List<IDPointGuide>,
    stateModel: LockedButtonModel? = null,
    acceptingHandler: () -> Unit
) {
    (surfacedView as? RegistrationGuidesStepView ?: run {
        RegistrationGuidesStepView(context).apply {
            changeSurfacedView(this)
        }
    }).also {
        it.guides = guides
        it.acceptingHandler = acceptingHandler
        it.stateModel = stateModel
    }
}

fun ViewSurface.presentRegistrationUnavailable(
    logoutHandler: () -> Unit
) {
    (surfacedView as? RegistrationUnavailableStepView ?: run {
        RegistrationUnavailableStepView(context).apply {
            changeSurfacedView(this)
        }
    }).also { surfacedView ->
        surfacedView.logoutHandler = logoutHandler
    }
}

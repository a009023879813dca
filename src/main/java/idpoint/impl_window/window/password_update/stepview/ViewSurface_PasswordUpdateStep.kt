/*
 * Puts the password update confirmation onto the surface and binds its handlers. An existing
 * confirmation view is reused, so repeated calls replace the earlier handlers.
 */
package idpoint.impl_window.window.password_update.stepview

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentPasswordUpdateConfirmation(
    confirmHandler: () -> Unit,
    declineHandler: () -> Unit
) {
    // A surfaced view of any other type is replaced by a new confirmation view.
    var view = surfacedView as? PasswordUpdateConfirmationStepView
    if (view == null) {
        view = PasswordUpdateConfirmationStepView(context)
        changeSurfacedView(view)
    }
    view.doneHandler = confirmHandler
    view.cancelHandler = declineHandler
}

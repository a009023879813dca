/*
 * Reuses the surface's current code-input view when it already has one, otherwise creates and
 * installs a new view. On every call it then pushes the latest input model, warning, handler and
 * autoinformer into that view.
 */
package idpoint.impl_window.window.password_recovery.stepview

import idpoint.impl_window.common.common.AutoinformerAccess
import idpoint.impl_window.common.common.TextInputModel
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

internal fun ViewSurface.presentPasswordRecoveryInputCode(
    codeInput: TextInputModel?,
    warning: String?,
    autoinformer: AutoinformerAccess?,
    codeInputHandler: (String) -> Unit
) {
    val view = (surfacedView as? PasswordRecoveryInputCodeStepView)
        ?: PasswordRecoveryInputCodeStepView(context).also {
            changeSurfacedView(it)
        }
    view.codeInput = codeInput
    view.warning = warning
    view.codeInputHandler = codeInputHandler
    // A null autoinformer is passed through as it stands, so clearing it is left to the view.
    view.setAutoinformer(autoinformer)
}

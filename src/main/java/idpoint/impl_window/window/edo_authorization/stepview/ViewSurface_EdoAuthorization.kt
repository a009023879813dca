/*
 * Shows the EDO credentials form on a ViewSurface. If the current view is already this form it is
 * reused; otherwise a new one is created and installed. All arguments are then assigned to it.
 */
package idpoint.impl_window.window.edo_authorization.stepview

import idpoint.impl_window.common.common.TextInputModel

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

/**
 * Установка вида для ввода индетификационных данных ЭДО.
 */
fun ViewSurface.presentInputEdoRequisites(
        consumerEmail: String?,
        loginInputing: TextInputModel?,
        passwordInputing: TextInputModel?,
        warning: String?,
        requisitesInputHandler: (Pair<String, String>) -> Unit,
        cancelHandler: () -> Unit
) {

    val view = surfacedView as? EdoAuthorizationRequisitesStepView
            ?: EdoAuthorizationRequisitesStepView(context).also {
        changeSurfacedView(it)
    }

    // The email is set first so the header updates. The models are assigned next, and their
    // setters clear rejected values.
    view.consumerEmail = consumerEmail
    view.login = loginInputing
    view.password = passwordInputing
    view.warning = warning
    view.requisitesInputHandler = requisitesInputHandler
    view.cancelHandler = cancelHandler
}

/*
 * Extension functions on ViewSurface that show one identification step each. Each one reuses the
 * surfaced view if it already has the right type, or else replaces it with a new one, and then
 * overwrites every handler and state field. The password step also builds its input availability:
 * getAvailableTime gives 0 for a last attempt, the block deadline when blocked, and null
 * otherwise. A null time leaves passwordInputingAvailability null.
 */
package idpoint.impl_window.window.identification.stepview

import idpoint.domain_presentation.common.IdentificationAvailability
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentInputPassword(
    passwordInputing: TextInputModel?,
    warning: String?,
    passwordInputHandler: (String) -> Unit,
    logoutHandler: () -> Unit,
    recoveryPasswordHandler: (() -> Unit)? = null,
    availability: IdentificationAvailability = IdentificationAvailability.Available())
{
    // Reusing the view keeps it in place across repeated calls, and the assignments below still
    // refresh it fully.
    val view = surfacedView as? IdentificationInputPasswordStepView ?: run {
        val newView = IdentificationInputPasswordStepView(context)
        changeSurfacedView(newView)
        newView
    }

    view.password = passwordInputing
    view.warning = warning
    view.passwordInputHandler = passwordInputHandler
    view.needsLogoutHandler = logoutHandler
    view.needsRecoveryPasswordHandler = recoveryPasswordHandler

    // Password recovery is offered only when a recovery handler is passed.
    view.isPasswordRecoveryAvailabled = recoveryPasswordHandler != null

    // For example, Available with isLastAttempt = true gives time 0 plus both messages, and
    // Available with isLastAttempt = false gives null.
    view.passwordInputingAvailability = getAvailableTime(availability)?.let {
        PasswordInputingAvailability(
            time = it,
            delayMessageFormat = T("Повторно ввести пароль можно через\u00A0%s"),
            blockWarningMessage = T("При повторном вводе неверного пароля доступ к приложению будет временно заблокирован"))
    }
}


fun ViewSurface.presentNeedsRecoveryTLSCertificate(
    recoveryHandler: () -> Unit,
    logoutHandler: () -> Unit)
{
    val view = surfacedView as? IdentificationNeedsRecoveryTLSCertificateStepView ?: run {
        val newView = IdentificationNeedsRecoveryTLSCertificateStepView(context)
        changeSurfacedView(newView)
        newView
    }

    view.recoveryHandler = recoveryHandler
    view.logoutHandler = logoutHandler
}


private fun getAvailableTime(availability: IdentificationAvailability): Long? {
    return when (availability) {
        is IdentificationAvailability.Available -> when (availability.isLastAttempt) {
            // A last attempt returns 0, not null, so an availability object is still built for it.
            true -> 0
            else -> null
        }
        is IdentificationAvailability.Blocked -> availability.until
    }
}

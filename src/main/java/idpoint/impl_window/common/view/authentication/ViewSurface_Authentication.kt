/*
 * Renders an AuthenticationState onto a ViewSurface as a progress screen, a way-selection screen,
 * an in-office point screen or one of three error screens. The public entry dispatches on the
 * state, and the Authentication case then splits on whether any ways are offered. The selection
 * and point screens reuse the surfaced view when it already has the right type and swap in a new
 * one only otherwise. Repeated state updates therefore refresh the view's fields instead of
 * rebuilding the view.
 */
package idpoint.impl_window.common.view.authentication

import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_presentation.common.AuthenticationState
import idpoint.domain_presentation.common.AuthenticationWay
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.clientAuthenticationTitle
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.auth_error.presentESIAAccountUnfilledDataError
import idpoint.impl_window.common.view.auth_error.presentESIAAccountUnverifiedError
import idpoint.impl_window.common.view.auth_error.presentPassportDataMismatchedError
import idpoint.impl_window.common.view.authentication.authentication_point.AuthenticationPointView

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

/**
 * repeatHandler reaches only the three error screens, and authenticateHandler reaches only the
 * way-selection view. Prepare and AuthenticationChecking use neither handler.
 */
fun ViewSurface.presentAuthentication(authenticationState: AuthenticationState, repeatHandler: () -> Unit, authenticateHandler: (authenticationExperience: AuthenticationExperience?) -> Unit) {
    when (authenticationState) {
        AuthenticationState.Prepare ->
            presentActivity(T("Подготовка к идентификации личности"))

        is AuthenticationState.Authentication ->
            presentAuthentication(authenticationState.ways, authenticateHandler)

        AuthenticationState.AuthenticationChecking ->
            presentActivity(T("Проверка данных"))

        is AuthenticationState.PassportDataMismatched ->
            presentPassportDataMismatchedError(authenticationState.data, repeatHandler)

        AuthenticationState.UnverifiedESIAAccount ->
            presentESIAAccountUnverifiedError(repeatHandler)

        is AuthenticationState.UnfilledESIAAccount ->
            presentESIAAccountUnfilledDataError(authenticationState.data, repeatHandler)
    }
}

/**
 * An empty ways list shows the point screen, and authenticateHandler then goes unused.
 */
private fun ViewSurface.presentAuthentication(ways: List<AuthenticationWay>, authenticateHandler: (authenticationExperience: AuthenticationExperience?) -> Unit) {
    when {
        ways.isEmpty() ->
            presentAuthenticationPoint()

        else ->
            presentAuthenticationWays(ways, authenticateHandler)
    }
}

private fun ViewSurface.presentAuthenticationWays(ways: List<AuthenticationWay>, authenticateHandler: (authenticationExperience: AuthenticationExperience?) -> Unit) {
    // An existing AuthenticationView stays in place, and changeSurfacedView is called only when a
    // new view has to be created.
    val authenticationView = (surfacedView as? AuthenticationView) ?: AuthenticationView(context).also { changeSurfacedView(it) }
    // Both properties are set on every call, including on a reused view, so the latest list and
    // handler replace the earlier ones.
    authenticationView.authenticationWays = ways
    authenticationView.authenticateHandler = authenticateHandler
}

private fun ViewSurface.presentAuthenticationPoint() {
    // The same reuse rule as for the selection view applies, keyed on AuthenticationPointView.
    val authenticationPointView = (surfacedView as? AuthenticationPointView) ?: AuthenticationPointView(context).also { changeSurfacedView(it) }
    // Title and info are fixed values, written again on each call even when the view was reused.
    authenticationPointView.title = String.clientAuthenticationTitle
    authenticationPointView.info = T("Вы находитесь в Удостоверяющем центре. Обратитесь к оператору для идентификации вашей личности.")
}

/*
 * Per-step view state; only the requisites-input step has one, holding login and password input
 * models.
 */
package idpoint.impl_window.window.edo_authorization

import idpoint.impl_window.common.common.TextInputModel

sealed interface EdoAuthorizationViewSupport {
    data class RequisitesInput(
        val login: TextInputModel,
        val password: TextInputModel,
    ): EdoAuthorizationViewSupport
}

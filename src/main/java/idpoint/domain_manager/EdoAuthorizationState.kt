/*
 * Unlike the main state, an Edo authorized state may carry null requisites.
 */
package idpoint.domain_manager

import idpoint.domain.edo.EdoLoginAndPassword

sealed interface EdoAuthorizationState {
    @JvmInline
    value class Authorized(val requisites: EdoLoginAndPassword?) : EdoAuthorizationState

    object NonAuthorized : EdoAuthorizationState
}

/*
 * Converts gateway authentication states into the interactor's states of the same name.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain_gateway.authentication.AuthenticationState
import idpoint.domain_interactor.authentication.AuthenticationClientAuthenticating

/**
 * Because this when has no else branch, a new AuthenticationState value will not compile until it
 * gets a mapping here.
 */
internal fun AuthenticationState.toAuthenticatingState() = when (this) {
    AuthenticationState.DETECTING ->
        AuthenticationClientAuthenticating.State.DETECTING
    AuthenticationState.CONNECTING ->
        AuthenticationClientAuthenticating.State.CONNECTING
    AuthenticationState.CHECKING ->
        AuthenticationClientAuthenticating.State.CHECKING
}

/*
 * Models authorization as either a wrapper around credentials or a singleton meaning none.
 */
package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointCredentials

sealed interface AuthorizationState {
    @JvmInline
    value class Authorized(val credentials: IDPointCredentials) : AuthorizationState

    object NonAuthorized : AuthorizationState
}

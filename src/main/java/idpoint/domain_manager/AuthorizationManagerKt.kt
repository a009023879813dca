/*
 * Extracts the credentials held by an authorization state, or null when it is non-authorized.
 */
package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointCredentials

val AuthorizationState.authorizationCredentials: IDPointCredentials?
    get() = when (this) {
        is AuthorizationState.Authorized -> credentials
        AuthorizationState.NonAuthorized -> null
    }

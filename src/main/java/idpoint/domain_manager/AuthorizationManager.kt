package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointCredentials

interface AuthorizationManager {
    val authorization: AuthorizationState?

    fun addAuthorizationChangedObserver(handler: () -> Unit): AutoCloseable

    /**
     * Null credentials return the state to NonAuthorized.
     */
    fun setAuthorizationCredentials(newValue: IDPointCredentials?)
}

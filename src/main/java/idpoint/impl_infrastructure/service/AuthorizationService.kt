/*
 * Holds the current authorization state in memory and notifies registered observers each time it
 * is set; non-null credentials become Authorized and null becomes NonAuthorized.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.AuthorizationState
import idpoint.impl_infrastructure.Service
import iit.trustlib.kotlin.Observers

internal class AuthorizationService : Service, AuthorizationManager {

    /**
     * Null until setAuthorizationCredentials is first called, so authorization reads as null
     * rather than NonAuthorized before then.
     */
    private var authorizationState: AuthorizationState? = null
    private val observers = Observers()

    override val authorization: AuthorizationState?
        get() = authorizationState

    private fun setAuthorization(value: AuthorizationState?) {
        authorizationState = value
        // Observers run after the assignment, so handlers read the new state; they fire on every
        // set, even when the value is unchanged.
        observers.notifyObservers()
    }

    override fun setAuthorizationCredentials(newValue: IDPointCredentials?) = setAuthorization(
        if (newValue != null)
            AuthorizationState.Authorized(newValue)
        else
            AuthorizationState.NonAuthorized)

    override fun addAuthorizationChangedObserver(handler: () -> Unit): AutoCloseable =
        observers.addObserver(handler)
}

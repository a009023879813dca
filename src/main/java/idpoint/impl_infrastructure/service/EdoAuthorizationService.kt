/*
 * Holds the EDO authorization state, sets it from credentials or a flag, and notifies registered
 * handlers after each change.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_manager.EdoAuthorizationManager
import idpoint.domain_manager.EdoAuthorizationState
import idpoint.impl_infrastructure.Service

import iit.trustlib.kotlin.Observers

internal class EdoAuthorizationService : Service, EdoAuthorizationManager {
    override var edoAuthorization: EdoAuthorizationState? = null
        /**
         * Each assignment notifies observers, even if the value is unchanged; the initial null is
         * not announced.
         */
        private set(value) {
            field = value
            observers.notifyObservers()
        }

    override fun setEdoAuthorizationRequisites(newValue: EdoLoginAndPassword?) {
        // Null requisites give NonAuthorized, while non-null credentials are wrapped in
        // Authorized.
        edoAuthorization = newValue?.let(EdoAuthorizationState::Authorized) ?: EdoAuthorizationState.NonAuthorized
    }

    override fun setEdoInlinedAuthorization(newValue: Boolean) {
        // True gives Authorized with no credentials attached.
        edoAuthorization = if (newValue) EdoAuthorizationState.Authorized(null) else EdoAuthorizationState.NonAuthorized
    }

    private val observers = Observers()

    override fun addEdoAuthorizationChangedObserver(handler: () -> Unit) = observers.addObserver(handler)
}

package idpoint.impl_infrastructure.service

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_manager.EdoAuthorizationManager
import idpoint.domain_manager.EdoAuthorizationState
import idpoint.impl_infrastructure.Service

import iit.trustlib.kotlin.Observers

/**
 * The state stays null until one of the setters runs, which is distinct from NonAuthorized.
 */
internal class EdoAuthorizationService : Service, EdoAuthorizationManager {
    private var edoAuthorization: EdoAuthorizationState? = null

    /**
     * Observers fire on every set, even when the value is unchanged.
     */
    private fun setEdoAuthorization(value: EdoAuthorizationState) {
        edoAuthorization = value
        observers.notifyObservers()
    }

    override fun getEdoAuthorization() = edoAuthorization

    override fun setEdoAuthorizationRequisites(newValue: EdoLoginAndPassword?) {
        setEdoAuthorization(newValue?.let(EdoAuthorizationState::Authorized) ?: EdoAuthorizationState.NonAuthorized)
    }

    override fun setEdoInlinedAuthorization(newValue: Boolean) {
        // Inlined authorization is held as Authorized with no credentials.
        setEdoAuthorization(if (newValue) EdoAuthorizationState.Authorized(null) else EdoAuthorizationState.NonAuthorized)
    }

    private val observers = Observers()

    override fun addEdoAuthorizationChangedObserver(handler: () -> Unit) = observers.addObserver(handler)
}

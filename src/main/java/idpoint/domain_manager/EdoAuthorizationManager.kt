/*
 * Exposes a nullable Edo authorization state, closeable change observers, and setters for
 * requisites and inline authorization.
 */
package idpoint.domain_manager

import idpoint.domain.edo.EdoLoginAndPassword

interface EdoAuthorizationManager {
    val edoAuthorization: EdoAuthorizationState?

    fun addEdoAuthorizationChangedObserver(handler: () -> Unit): AutoCloseable

    fun setEdoAuthorizationRequisites(newValue: EdoLoginAndPassword?)

    fun setEdoInlinedAuthorization(newValue: Boolean)
}

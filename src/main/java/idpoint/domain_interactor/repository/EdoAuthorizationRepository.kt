/*
 * Contract for setting EDO login requisites and the inlined-account flag, and for observing
 * authorization changes through closeable subscriptions.
 */
package idpoint.domain_interactor.repository

import idpoint.domain.edo.EdoLoginAndPassword

interface EdoAuthorizationRepository {
    fun setEdoAuthorizationRequisites(newValue: EdoLoginAndPassword?)
    fun setEdoInlinedAccountAuthorization(newValue: Boolean)
    fun addEdoAuthorizationChangedObserver(handler: (Boolean?) -> Unit): AutoCloseable
}

/*
 * Forwards EDO login requisites and the inlined-account flag to the EDO authorization manager. It
 * also turns the manager's change notifications into callbacks that carry the current
 * authorization state.
 */
package idpoint.impl_interactor.repository

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_manager.EdoAuthorizationManager
import idpoint.domain_manager.isEdoAuthorized

public class EdoAuthorizationRepositoryInteractor(
    private val edoAuthorizationManager: EdoAuthorizationManager,
) : EdoAuthorizationRepository
{
    override fun setEdoAuthorizationRequisites(newValue: EdoLoginAndPassword?) {
        edoAuthorizationManager.setEdoAuthorizationRequisites(newValue)
    }

    override fun setEdoInlinedAccountAuthorization(newValue: Boolean) {
        edoAuthorizationManager.setEdoInlinedAuthorization(newValue)
    }

    override fun addEdoAuthorizationChangedObserver(handler: (Boolean?) -> Unit): AutoCloseable {
        // The manager's notification carries no value, so on each change the state is read back
        // from the manager. The handler receives whatever `isEdoAuthorized` reports at that
        // moment, including null.
        return edoAuthorizationManager.addEdoAuthorizationChangedObserver {
            handler(edoAuthorizationManager.isEdoAuthorized())
        }
    }
}

/*
 * Passes the EDO identification token to its manager and relays the manager's change notifications
 * to the handler.
 */
package idpoint.impl_interactor.repository

import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_manager.EdoIdentificationManager

public class EdoIdentificationRepositoryInteractor(
    private val edoIdentificationManager: EdoIdentificationManager,
) : EdoIdentificationRepository
{
    override fun setEdoIdentificationAuthToken(newValue: String?) {
        edoIdentificationManager.edoIdentificationAuthToken = newValue
    }

    override fun addEdoIdentificationObserver(handler: (String?) -> Unit): AutoCloseable {
        // Notifications carry no value, so on each change the token is read back from the manager
        // and passed to the handler, including null.
        return edoIdentificationManager.addEdoIdentificationChangedObserver {
            handler(edoIdentificationManager.edoIdentificationAuthToken)
        }
    }
}

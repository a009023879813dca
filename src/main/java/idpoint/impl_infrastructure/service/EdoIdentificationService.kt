/*
 * Keeps the EDO identification auth token in memory and notifies every registered observer on each
 * assignment, even when the new value equals the old one.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.EdoIdentificationManager
import idpoint.impl_infrastructure.Service

import iit.trustlib.kotlin.Observers

class EdoIdentificationService : Service, EdoIdentificationManager {
    override var edoIdentificationAuthToken: String? = null
        set(newEdoIdentifyAuthToken) {
            field = newEdoIdentifyAuthToken
            observers.notifyObservers()
        }

    private val observers = Observers()




    override fun close() {
        super.close()
    }

    /**
     * Registration is delegated to Observers, and its returned handle goes straight back to the
     * caller.
     */
    override fun addEdoIdentificationChangedObserver(handler: () -> Unit): AutoCloseable {
        return observers.addObserver(handler)
    }
}

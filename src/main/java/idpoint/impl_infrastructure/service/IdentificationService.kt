/*
 * Keeps the current identification certificate in memory and notifies every registered observer
 * after each assignment, including assignments of null.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_manager.IdentificationManager
import idpoint.impl_infrastructure.Service

import iit.trustlib.kotlin.Observers

class IdentificationService() : Service, IdentificationManager {

    override var identificationCertificate: IDPointCertificate? = null
        set(value) {
            // The field is stored before notifying, so a handler that reads the property sees the
            // new value. Assigning the same value again still notifies.
            field = value
            observers.notifyObservers()
        }

    /**
     * The property's null initializer writes the backing field directly without calling the
     * setter, so construction triggers no notification.
     */
    private val observers = Observers()

    override fun addIdentificationChangedObserver(handler: () -> Unit): AutoCloseable {
        return observers.addObserver(handler)
    }
}

/*
 * Exposes the identification certificate held by the identification manager and forwards change
 * observers. The `AutoCloseable` returned is the manager's own registration handle.
 */
package idpoint.impl_interactor.repository

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_manager.IdentificationManager

public class IdentificationRepositoryInteractor(
    val identificationManager: IdentificationManager,
) : IdentificationRepository
{
    // Reads and writes go straight to the manager, so a value set here is what the next read
    // returns, with no caching in between.
    override var identificationCertificate: IDPointCertificate?
        get() { return identificationManager.identificationCertificate }
        set(value) { identificationManager.identificationCertificate = value }

    override fun addIdentificationChangedObserver(handler: () -> Unit): AutoCloseable {
        return identificationManager.addIdentificationChangedObserver(handler)
    }
}

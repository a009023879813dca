/*
 * Re-registers the stored identification certificate through a CertificateRegistration interactor,
 * and writes it back to the repository once the interactor reports completion. A repository
 * observer cancels any running registration when the certificate is changed from outside. The
 * selfChangeIdentificationCertificate flag is raised around this class's own writes so that they
 * skip that cancel. Call close when done.
 */
package idpoint.impl_collaboration.transport_registration

import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_usecase.transport_registration.TransportRegistration

/**
 * Implementation of the TransportRegistration contract.
 */
class TransportRegistrationCollaboration(certificateRegistrationCtor: () -> CertificateRegistration, identificationRepositoryCtor: () -> IdentificationRepository): TransportRegistration {
    //interactors
    private val certificateRegistration: CertificateRegistration = certificateRegistrationCtor()
    private val identificationRepository = identificationRepositoryCtor()
    // observers
    private val identificationChangedObserver: AutoCloseable
    // data
    private var selfChangeIdentificationCertificate = false

    init {
        // The returned handle is kept so that close can detach this observer.
        identificationChangedObserver = identificationRepository.addIdentificationChangedObserver {
            if (selfChangeIdentificationCertificate)
                return@addIdentificationChangedObserver
            certificateRegistration.cancel()
        }
    }

    /**
     * Release resources.
     */
    override fun close() {
        certificateRegistration.close()
        identificationChangedObserver.close()
    }

    override fun registerTransportCertificate() {
        // With no stored certificate there is nothing to register, so the call returns without
        // doing anything.
        val certificate = identificationRepository.identificationCertificate ?: return
        certificateRegistration.cancel()
        // Raising the flag only suppresses notifications delivered before it is reset two lines
        // later.
        selfChangeIdentificationCertificate = true
        identificationRepository.identificationCertificate = null
        selfChangeIdentificationCertificate = false
        certificateRegistration.isActive
        // The completion callback restores the same certificate under the flag, so this write does
        // not cancel the registration.
        certificateRegistration.registerCertificate(certificate) {
            selfChangeIdentificationCertificate = true
            identificationRepository.identificationCertificate = certificate
            selfChangeIdentificationCertificate = false
        }
    }
}

/*
 * Builds the transport registration use case by passing both interactor factories to
 * TransportRegistrationCollaboration, which calls each one once while it is constructed.
 */
package idpoint.impl_collaboration.transport_registration

import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_usecase.transport_registration.TransportRegistration

/**
 * Each call returns a new, independent collaboration.
 */
fun assembleTransportRegistrationUseCase(certificateRegistrationCtor: () -> CertificateRegistration, identificationRepositoryCtor: () -> IdentificationRepository): TransportRegistration =
    TransportRegistrationCollaboration(certificateRegistrationCtor, identificationRepositoryCtor)

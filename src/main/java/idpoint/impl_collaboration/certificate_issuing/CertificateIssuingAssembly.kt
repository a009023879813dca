/*
 * Builds the certificate issuing use case by handing two dependency factories to the
 * collaboration, which invokes them itself and begins issuing during construction.
 */
package idpoint.impl_collaboration.certificate_issuing

import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing

/**
 * Callers get only the CertificateIssuing interface, so the concrete collaboration class stays
 * internal to this module.
 */
public fun assembleCertificateIssuingUseCase(
    certificateIssueLaunchingCtor: () -> CertificateIssueLaunching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): CertificateIssuing {
    return CertificateIssuingCollaboration(
        certificateIssueLaunchingCtor = certificateIssueLaunchingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    )
}

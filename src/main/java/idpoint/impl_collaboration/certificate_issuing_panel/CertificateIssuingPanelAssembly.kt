/*
 * Builds the certificate issuing panel use case by passing six dependency factories to its
 * collaboration. Three of these are separate CertificateIssueLaunching factories, one each for
 * organization, qualified and service certificates. None of the factories is invoked here, so any
 * instances come from whatever the collaboration does with them.
 */
package idpoint.impl_collaboration.certificate_issuing_panel

import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.certificate_issuing_panel.CertificateIssuingPanel

/**
 * The three launching parameters share a type, so mixing them up would still compile; only their
 * names keep them apart.
 */
public fun assembleCertificateIssuingPanelUseCase(
    accountCapabilitiesFetchingCtor: () -> AccountCapabilitiesFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    organizationCertificateIssueLaunchingCtor: () -> CertificateIssueLaunching,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    qualifiedCertificateIssueLaunchingCtor: () -> CertificateIssueLaunching,
    serviceCertificateIssueLaunchingCtor: () -> CertificateIssueLaunching,
): CertificateIssuingPanel {
    // Arguments are passed by name, so their order here does not have to match this function's
    // parameter order.
    return CertificateIssuingPanelCollaboration(
        organizationCertificateIssueLaunchingCtor = organizationCertificateIssueLaunchingCtor,
        qualifiedCertificateIssueLaunchingCtor = qualifiedCertificateIssueLaunchingCtor,
        serviceCertificateIssueLaunchingCtor = serviceCertificateIssueLaunchingCtor,
        accountCapabilitiesFetchingCtor = accountCapabilitiesFetchingCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    )
}

package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.transport_registration.TransportRegistration
import idpoint.domain_usecase.trusted_certificates.TrustedCertificates
import idpoint.domain_usecase.unionList.UnionList
import idpoint.impl_collaboration.certificate_issuing.assembleCertificateIssuingUseCase
import idpoint.impl_collaboration.transport_registration.assembleTransportRegistrationUseCase
import idpoint.impl_collaboration.trusted_certificates.assembleTrustedCertificatesUseCase
import idpoint.impl_collaboration.union_list.assembleUnionListUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeCertificateRegistration
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateReading
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeTransportCertificateReissueLaunchSending
import iit.trust_crypto_app.interactor_ctor.makeUnionListFetching
import iit.trust_crypto_app.interactor_ctor.makeUnionListSource
import iit.trustlib.kotlin.ResourcesAccess

// Wraps the infrastructure managers and builds each use case from interactor
// constructors bound to them.
@JvmInline
value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers) : UseCaseAssembler
{
    // The bound references pass factories, not instances, so no interactor is built here. Each one
    // is built only when the use case invokes its factory, always against this wrapper's managers.
    override fun assembleTransportCertificateIssuing(): CertificateIssuing = assembleCertificateIssuingUseCase(
        managers::makeTransportCertificateReissueLaunchSending,
        managers::makeInfrastructureRepository,
    )

    override fun assembleTransportRegistration(): TransportRegistration = assembleTransportRegistrationUseCase(
        managers::makeCertificateRegistration,
        managers::makeIdentificationRepository,
    )

    // Certificate files come from the caller's ResourcesAccess rather than from the managers, so
    // each call can read a different resource set.
    override fun assembleTrustedCertificates(certificateFiles: ResourcesAccess): TrustedCertificates = assembleTrustedCertificatesUseCase(
        certificateFiles,
        managers::makeCryptoCertificateReading,
        PresentatorImpl,
    )

    // Arguments are positional, so their order must match the parameter list of
    // assembleUnionListUseCase. The same PresentatorImpl object is shared with the
    // trusted-certificates use case.
    override fun assembleUnionList(): UnionList = assembleUnionListUseCase(
        managers::makePersistenceRepository,
        managers::makeSystemRepository,
        managers::makeTimeWaiting,
        managers::makeUnionListFetching,
        managers::makeUnionListSource,
        PresentatorImpl,
    )
}

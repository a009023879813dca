package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_issuing_panel.CertificateIssuingPanel
import idpoint.domain_usecase.certificate_list.CertificateList
import idpoint.domain_usecase.certificate_request.CertificateRequest
import idpoint.domain_usecase.combain.Combain
import idpoint.impl_collaboration.certificate_issuing_panel.assembleCertificateIssuingPanelUseCase
import idpoint.impl_collaboration.certificate_list.assembleCertificateListUseCase
import idpoint.impl_collaboration.certificate_request.assembleCertificateRequestUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeAccountCapabilitiesFetching
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeOrganizationCertificateIssueLaunching
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeQualifiedCertificateIssueLaunching
import iit.trust_crypto_app.interactor_ctor.makeServiceCertificateIssueLaunching
import iit.trust_crypto_app.interactor_ctor.makeCategoryWorkflowListSource
import iit.trust_crypto_app.interactor_ctor.makeCertificatesFetching
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowClientOrganizationsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowClientOrganizationSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDeleting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening

/**
 * Use case assembler: builds the certificate issuing panel, certificate list,
 * certificate request and combain use cases, each wired to the interactors
 * made from the infrastructure managers.
 */
@JvmInline
value class UseCaseAssemblerImpl internal constructor(private val managers: InfrastructureManagers) : UseCaseAssembler {

    override fun assembleCertificateIssuingPanel(): CertificateIssuingPanel =
        assembleCertificateIssuingPanel_impl(
            managers,
        )

    override fun assembleCertificateList(): CertificateList =
        assembleCertificateList_impl(
            managers,
        )

    /**
     * Nothing is cached here, because the value class holds only managers, so every call assembles
     * the use case again.
     */
    override fun assembleCertificateRequest(workflowHandle: Int): CertificateRequest =
        assembleCertificateRequest_impl(
            managers,
            workflowHandle,
        )

    override fun assembleCombain(workflowHandle: Int, wizardHandler: (IDPointWorkflowsWithWizard) -> Unit) : Combain =
        assembleCombain_impl(
            managers,
            workflowHandle,
            wizardHandler,
        )

    /**
     * The logic lives in static functions that take managers explicitly, so it can run without a
     * UseCaseAssemblerImpl instance, also from Java as static methods. The overrides above only
     * forward managers.
     */
    companion object {

        // Each managers::makeX is a bound reference, so the use case gets factories with managers
        // captured rather than interactors already built. The arguments are positional, so their
        // order must match the parameters of assembleCertificateIssuingPanelUseCase.
        @JvmStatic
        fun assembleCertificateIssuingPanel_impl(managers: InfrastructureManagers): CertificateIssuingPanel =
            assembleCertificateIssuingPanelUseCase(
                managers::makeAccountCapabilitiesFetching,
                managers::makeInfrastructureRepository,
                managers::makeOrganizationCertificateIssueLaunching,
                managers::makePersistenceRepository,
                managers::makeQualifiedCertificateIssueLaunching,
                managers::makeServiceCertificateIssueLaunching,
            )

        // Unlike the factory references, PresentatorImpl is passed as the instance itself, and it
        // is the same one on every call. The argument order must match
        // assembleCertificateListUseCase.
        @JvmStatic
        fun assembleCertificateList_impl(managers: InfrastructureManagers): CertificateList =
            assembleCertificateListUseCase(
                managers::makeAccountCapabilitiesFetching,
                managers::makeCategoryWorkflowListSource,
                managers::makeCertificatesFetching,
                managers::makePersistenceRepository,
                managers::makeSystemRepository,
                managers::makeTimeWaiting,
                PresentatorImpl,
            )

        // workflowHandle is passed through unchanged as the first argument. Only the request use
        // case takes a handle, unlike the issuing panel and list use cases.
        @JvmStatic
        fun assembleCertificateRequest_impl(managers: InfrastructureManagers, workflowHandle: Int): CertificateRequest =
            assembleCertificateRequestUseCase(
                workflowHandle,
                managers::makeInfrastructureRepository,
                managers::makePersistenceRepository,
                managers::makeWorkflowAuthenticationESIACodeSending,
                managers::makeWorkflowAuthenticationESIASessionFetching,
                managers::makeWorkflowClientOrganizationsFetching,
                managers::makeWorkflowClientOrganizationSending,
                managers::makeWorkflowChainFetching,
                managers::makeWorkflowDeleting,
                managers::makeWorkflowStateListening,
            )
    }

}

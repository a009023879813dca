package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.transport_certificate.TransportCertificate
import idpoint.impl_collaboration.transport_certificate.assembleTransportCertificateUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl

import iit.trust_crypto_app.interactor_ctor.makeAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationAutoCheckingSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSConfirmationCodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEPGUExternalURLFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationMethodsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationPassportTokenSending
import iit.trust_crypto_app.interactor_ctor.makeCertificateRegistration
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateVerification
import iit.trust_crypto_app.interactor_ctor.makeCryptoTransportCertificateReissuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateIssuingRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowEntitySource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStatusUpdating
import iit.trust_crypto_app.interactor_ctor.makeWorkflowTransportCertificateReceiving
import iit.trust_crypto_app.interactor_ctor.makeWorkflowTransportCertificateReissuingRequestSending

// Wires the infrastructure managers' interactor factories into the transport certificate use case.
@JvmInline
value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers) : UseCaseAssembler {

    /**
     * Each call assembles a new TransportCertificate around the given workflow handle. Nothing is
     * cached between calls, so two calls with the same handle produce two separate use cases.
     * Because this is a value class, callers that hold it as UseCaseAssembler get a boxed
     * instance. The inline, unboxed form applies only where the concrete type is known.
     */
    override fun assembleTransportCertificate(
        workflowHandle: Int,
        wizardHandler: (IDPointWorkflowsWithWizard) -> Unit
    ): TransportCertificate {
        // Each managers::make... is a bound function reference, so no interactor is built here.
        // The references capture this managers instance, and assembleTransportCertificateUseCase
        // decides when, and how often, each factory runs. PresentatorImpl is passed by name as a
        // value, so every assembled use case gets that same object rather than a fresh presenter.
        // workflowHandle and wizardHandler are forwarded unchanged; nothing here checks the
        // handle's range.
        return assembleTransportCertificateUseCase(
            workflowHandle = workflowHandle,
            implAccountInfoFetching = managers::makeAccountInfoFetching,
            implAuthenticationAutoCheckingSending = managers::makeWorkflowAuthenticationAutoCheckingSending,
            implAuthenticationEBSConfirmationCodeSending = managers::makeWorkflowAuthenticationEBSConfirmationCodeSending,
            implAuthenticationEGPUExternalURLFetching = managers::makeWorkflowAuthenticationEPGUExternalURLFetching,
            implAuthenticationESIACodeSending = managers::makeWorkflowAuthenticationESIACodeSending,
            implAuthenticationMethodsFetching = managers::makeWorkflowAuthenticationMethodsFetching,
            implAuthenticationPassportTokenSending = managers::makeWorkflowAuthenticationPassportTokenSending,
            implCertificateRegistration = managers::makeCertificateRegistration,
            implCredentialRepository = managers::makeCredentialRepository,
            implCryptoCertificateVerification = managers::makeCryptoCertificateVerification,
            implCryptoCertificateReissuingRequestGenerating = managers::makeCryptoTransportCertificateReissuingRequestGenerating,
            implIdentificationRepository = managers::makeIdentificationRepository,
            implInfrastructureRepository = managers::makeInfrastructureRepository,
            implLifecycleRepository = managers::makeLifecycleRepository,
            implPersistenceRepository = managers::makePersistenceRepository,
            implTimeWaiting = managers::makeTimeWaiting,
            implWorkflowCertificateIssuingRequestInfoFetching = managers::makeWorkflowCertificateIssuingRequestInfoFetching,
            implWorkflowChainFetching = managers::makeWorkflowChainFetching,
            implWorkflowEntitySource = managers::makeWorkflowEntitySource,
            implWorkflowFullInfoFetching = managers::makeWorkflowFullInfoFetching,
            implWorkflowStateListening = managers::makeWorkflowStateListening,
            implWorkflowStatusUpdating = managers::makeWorkflowStatusUpdating,
            implWorkflowTransportCertificateReceiving = managers::makeWorkflowTransportCertificateReceiving,
            implWorkflowTransportCertificateReissuingRequestSending = managers::makeWorkflowTransportCertificateReissuingRequestSending,
            presentatorImpl = PresentatorImpl,
            wizardHandler = wizardHandler
        )
    }
}

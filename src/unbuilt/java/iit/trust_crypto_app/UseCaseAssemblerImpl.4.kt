package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate.Certificate
import idpoint.impl_collaboration.certificate.assembleCertificateUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateIssuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateReissuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateVerification
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileSigning
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileXMLSigning
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationAutoCheckingSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSConfirmationCodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEPGUExternalURLFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationMethodsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationPassportTokenSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateIssuingRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateReissuingRequestSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateRevoking
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificatesIssuingRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificatesIssuingRequestSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentSignatureSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsForSigningFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowEntitySource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStatusUpdating

/**
 * A value class must hold exactly one property, so managers is the only state here, and equality
 * follows from managers alone. Whenever it is used as a UseCaseAssembler it is boxed, because
 * Kotlin boxes inline classes referenced through an interface type. Adding a second field would
 * mean turning this into an ordinary class.
 */
@JvmInline
value class UseCaseAssemblerImpl(val managers: InfrastructureManagers) : UseCaseAssembler {

    // Wires the interactor factories for the infrastructure managers into the certificate use case.
    override fun assembleCertificate(
        workflowHandle: Int,
        wizardHandler: (IDPointWorkflowsWithWizard) -> Unit
    ): Certificate {

        // Nothing is constructed at this point: every argument is a lambda that captures managers,
        // and its make function runs only when the use case invokes that factory. Each invocation
        // calls the make function again. Two factory shapes are passed. The workflow-independent
        // ones take no arguments. The workflow-bound ones take a handle h from whoever invokes the
        // factory, so that handle is not fixed to the workflowHandle given here. Because the
        // arguments are named, their order is irrelevant, but each name must match a parameter of
        // assembleCertificateUseCase. PresentatorImpl is passed without construction, so every use
        // case assembled through this method receives the same reference. wizardHandler is
        // forwarded unchanged.
        return assembleCertificateUseCase(
            workflowHandle = workflowHandle,

            makeAccountInfoFetchingInteractor = {
                makeAccountInfoFetching(managers)
            },
            makeWorkflowAuthenticationAutoCheckingSendingInteractor = { h ->
                makeWorkflowAuthenticationAutoCheckingSending(managers, h)
            },
            makeWorkflowAuthenticationEBSConfirmationCodeSendingInteractor = { h ->
                makeWorkflowAuthenticationEBSConfirmationCodeSending(managers, h)
            },
            makeWorkflowAuthenticationEPGUExternalURLFetchingInteractor = { h ->
                makeWorkflowAuthenticationEPGUExternalURLFetching(managers, h)
            },
            makeWorkflowAuthenticationESIACodeSendingInteractor = { h ->
                makeWorkflowAuthenticationESIACodeSending(managers, h)
            },
            makeWorkflowAuthenticationMethodsFetchingInteractor = { h ->
                makeWorkflowAuthenticationMethodsFetching(managers, h)
            },
            makeWorkflowAuthenticationPassportTokenSendingInteractor = { h ->
                makeWorkflowAuthenticationPassportTokenSending(managers, h)
            },
            makeCryptoCertificateIssuingRequestGeneratingInteractor = {
                makeCryptoCertificateIssuingRequestGenerating(managers)
            },
            makeCryptoCertificateReissuingRequestGeneratingInteractor = {
                makeCryptoCertificateReissuingRequestGenerating(managers)
            },
            makeCryptoCertificateVerificationInteractor = {
                makeCryptoCertificateVerification(managers)
            },
            makeCryptoFileSigningInteractor = {
                makeCryptoFileSigning(managers)
            },
            makeCryptoFileXMLSigningInteractor = {
                makeCryptoFileXMLSigning(managers)
            },
            makeInfrastructureRepositoryInteractor = {
                makeInfrastructureRepository(managers)
            },
            makeLifecycleRepositoryInteractor = {
                makeLifecycleRepository(managers)
            },
            makePersistenceRepositoryInteractor = {
                makePersistenceRepository(managers)
            },
            makeTimeWaitingInteractor = {
                makeTimeWaiting(managers)
            },
            makeWorkflowCertificateFetchingInteractor = { h ->
                makeWorkflowCertificateFetching(managers, h)
            },
            makeWorkflowCertificateIssuingRequestInfoFetchingInteractor = { h ->
                makeWorkflowCertificateIssuingRequestInfoFetching(managers, h)
            },
            makeWorkflowCertificateReissuingRequestSendingInteractor = { h ->
                makeWorkflowCertificateReissuingRequestSending(managers, h)
            },
            makeWorkflowCertificateRevokingInteractor = { h ->
                makeWorkflowCertificateRevoking(managers, h)
            },
            makeWorkflowCertificatesIssuingRequestInfoFetchingInteractor = { h ->
                makeWorkflowCertificatesIssuingRequestInfoFetching(managers, h)
            },
            makeWorkflowCertificatesIssuingRequestSendingInteractor = { h ->
                makeWorkflowCertificatesIssuingRequestSending(managers, h)
            },
            makeWorkflowChainFetchingInteractor = { h ->
                makeWorkflowChainFetching(managers, h)
            },
            makeWorkflowDocumentsForSigningFetchingInteractor = { h ->
                makeWorkflowDocumentsForSigningFetching(managers, h)
            },
            makeWorkflowDocumentSignatureSendingInteractor = { h ->
                makeWorkflowDocumentSignatureSending(managers, h)
            },
            makeWorkflowEntitySourceInteractor = { h ->
                makeWorkflowEntitySource(managers, h)
            },
            makeWorkflowFullInfoFetchingInteractor = { h ->
                makeWorkflowFullInfoFetching(managers, h)
            },
            makeWorkflowStateListeningInteractor = { h ->
                makeWorkflowStateListening(managers, h)
            },
            makeWorkflowStatusUpdatingInteractor = { h ->
                makeWorkflowStatusUpdating(managers, h)
            },
            presentator = PresentatorImpl,
            wizardWindowHandler = wizardHandler
        )
    }
}

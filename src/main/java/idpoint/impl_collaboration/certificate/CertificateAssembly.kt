/*
 * Builds the certificate use case from a workflow handle, a set of factory functions for
 * interactors and repositories, a presentator and an optional wizard callback, and returns it
 * typed only as Certificate. Nothing is created or invoked here. The factories arrive as lambdas,
 * some taking no argument and some taking an Int, and are handed on unchanged to
 * CertificateCollaboration. When and how often each factory runs, and which Int it receives, is
 * left to that object. This function calls none of them.
 */
package idpoint.impl_collaboration.certificate

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateReissuingRequestGenerating
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateRevoking
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateReissuingRequestSending
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.certificate.Certificate

/**
 * Each argument goes by name to the CertificateCollaboration parameter of the same name, so the
 * mapping does not depend on parameter order. A new dependency must be added both to this
 * signature and to the constructor call. Renaming one side without the other makes the call fail
 * to compile. wizardHandler defaults to null, so callers without a wizard can omit it, and a null
 * value is forwarded as it is. Because the declared return type is Certificate, callers see only
 * that interface and not the members of CertificateCollaboration. Exposing more of it would
 * require changing this return type.
 */
fun assembleCertificateUseCase(
    workflowHandle: Int,
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    authenticationAutoCheckingSendingCtor: (Int) -> AuthenticationAutoCheckingSending,
    authenticationEBSConfirmationCodeSendingCtor: (Int) -> AuthenticationEBSConfirmationCodeSending,
    authenticationEPGUExternalURLFetchingForWorkflowCtor: (Int) -> AuthenticationEPGUExternalURLFetching,
    authenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
    authenticationMethodsFetchingCtor: (Int) -> AuthenticationMethodsFetching,
    authenticationPassportTokenSendingCtor: (Int) -> AuthenticationPassportTokenSending,
    cryptoCertificateIssuingRequestGeneratingCtor: () -> CryptoCertificateIssuingRequestGenerating,
    cryptoCertificateReissuingRequestGeneratingCtor: () -> CryptoCertificateReissuingRequestGenerating,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowCertificateIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificateIssuingRequestInfoFetching,
    workflowCertificateReissuingRequestSendingCtor: (Int) -> WorkflowCertificateReissuingRequestSending,
    workflowCertificateRevokingCtor: (Int) -> WorkflowCertificateRevoking,
    workflowCertificatesIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificatesIssuingRequestInfoFetching,
    workflowCertificatesIssuingRequestSendingCtor: (Int) -> WorkflowCertificatesIssuingRequestSending,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (Int) -> WorkflowDocumentSignatureSending,
    workflowEntitySourceCtor: (Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null
) : Certificate =
    CertificateCollaboration(
        workflowHandle = workflowHandle,
        accountInfoFetchingCtor = accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForWorkflowCtor = authenticationEPGUExternalURLFetchingForWorkflowCtor,
        authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
        cryptoCertificateIssuingRequestGeneratingCtor = cryptoCertificateIssuingRequestGeneratingCtor,
        cryptoCertificateReissuingRequestGeneratingCtor = cryptoCertificateReissuingRequestGeneratingCtor,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileSigningCtor = cryptoFileSigningCtor,
        cryptoFileXMLSigningCtor = cryptoFileXMLSigningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        timeWaitingCtor = timeWaitingCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowCertificateIssuingRequestInfoFetchingCtor = workflowCertificateIssuingRequestInfoFetchingCtor,
        workflowCertificateReissuingRequestSendingCtor = workflowCertificateReissuingRequestSendingCtor,
        workflowCertificateRevokingCtor = workflowCertificateRevokingCtor,
        workflowCertificatesIssuingRequestInfoFetchingCtor = workflowCertificatesIssuingRequestInfoFetchingCtor,
        workflowCertificatesIssuingRequestSendingCtor = workflowCertificatesIssuingRequestSendingCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowDocumentSignatureSendingCtor = workflowDocumentSignatureSendingCtor,
        workflowEntitySourceCtor = workflowEntitySourceCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
        workflowStateListeningCtor = workflowStateListeningCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
        presentator = presentator,
        wizardHandler = wizardHandler
    )

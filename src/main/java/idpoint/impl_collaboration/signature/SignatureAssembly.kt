/*
 * Builds the signature use case for one workflow by passing every factory and collaborator it
 * receives straight into a SignatureCollaboration, then returns it typed only as the Signature
 * interface. Callers supply factories rather than ready instances. The factories with no
 * parameters build services that do not depend on the workflow. The others take a workflow handle,
 * so they can build services bound to that workflow. Nothing is created, checked or invoked in
 * this function, so all construction work and its ordering live in SignatureCollaboration.
 */
package idpoint.impl_collaboration.signature

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.signature.Signature

/**
 * Returning the Signature interface keeps callers unaware of the concrete class. wizardHandler
 * defaults to null, so callers that need no wizard callback can leave it out, and that null is
 * forwarded unchanged.
 */
fun assembleSignatureUseCase(
    workflowHandle: Int,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowCertificateFetchingCtor: (workflowHandle: Int) -> WorkflowCertificateFetching,
    workflowChainFetchingCtor: (workflowHandle: Int) -> WorkflowChainFetching,
    workflowDocumentsFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsFetching,
    workflowDocumentsForSigningFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (workflowHandle: Int) -> WorkflowDocumentSignatureSending,
    workflowEntitySourceCtor: (workflowHandle: Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (workflowHandle: Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (workflowHandle: Int) -> WorkflowStatusUpdating,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : Signature {
    // Each argument is mapped by name onto the matching constructor parameter, and the same
    // workflowHandle value flows through without any range check. No factory is called in this
    // function, so any failure while building collaborators can only surface once
    // SignatureCollaboration itself is constructed.
    return SignatureCollaboration(
        workflowHandle = workflowHandle,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileSigningCtor = cryptoFileSigningCtor,
        cryptoFileXMLSigningCtor = cryptoFileXMLSigningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowDocumentsFetchingCtor = workflowDocumentsFetchingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowDocumentSignatureSendingCtor = workflowDocumentSignatureSendingCtor,
        workflowEntitySourceCtor = workflowEntitySourceCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
        workflowStateListeningCtor = workflowStateListeningCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
        presentator = presentator,
        wizardHandler = wizardHandler,
    )
}

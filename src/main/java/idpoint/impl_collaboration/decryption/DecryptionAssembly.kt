/*
 * Builds the decryption use case for one workflow by handing every dependency factory, the
 * presenter and the optional wizard callback straight to DecryptionCollaboration, then returns it
 * typed as the Decryption interface. Nothing is created or checked here, because arguments are
 * only forwarded by name. Callers depend on the interface, while the concrete collaboration is
 * chosen in this one place. The parameter list mirrors the collaboration's constructor one to one,
 * so adding or removing a dependency there means changing both signatures.
 */
package idpoint.impl_collaboration.decryption

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.decryption.Decryption

/**
 * Dependencies arrive as factories rather than instances. The no-argument ones build crypto and
 * repository services, and the ones taking an Int build workflow services. This function calls
 * none of them, so when each one runs is decided by the collaboration and the objects it creates.
 * workflowHandle becomes both the key of the resulting entity and the handle passed on to the
 * inner objects. wizardHandler defaults to null, so callers without a wizard can leave it out, and
 * it is passed through unchanged.
 */
fun assembleDecryptionUseCase(
    workflowHandle: Int,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileDecryptingCtor: () -> CryptoFileDecrypting,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowReissuedCertificatesFetchingCtor: (Int) -> WorkflowReissuedCertificatesFetching,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDocumentsDecryptedSendingCtor: (Int) -> WorkflowDocumentsDecryptedSending,
    workflowDocumentsFetchingCtor: (Int) -> WorkflowDocumentsFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowEntitySourceCtor: (Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null
): Decryption = DecryptionCollaboration(
    workflowHandle = workflowHandle,
    cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
    cryptoFileDecryptingCtor = cryptoFileDecryptingCtor,
    infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    persistenceRepositoryCtor = persistenceRepositoryCtor,
    workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
    workflowReissuedCertificatesFetchingCtor = workflowReissuedCertificatesFetchingCtor,
    workflowChainFetchingCtor = workflowChainFetchingCtor,
    workflowDocumentsDecryptedSendingCtor = workflowDocumentsDecryptedSendingCtor,
    workflowDocumentsFetchingCtor = workflowDocumentsFetchingCtor,
    workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
    workflowEntitySourceCtor = workflowEntitySourceCtor,
    workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
    workflowStateListeningCtor = workflowStateListeningCtor,
    workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
    presentator = presentator,
    wizardHandler = wizardHandler
)

/*
 * Builds the Combain use case for one workflow by passing a workflow handle, a set of collaborator
 * factories, a presenter and an optional wizard callback straight into CombainCollaboration,
 * returning it typed as the Combain interface. Because CombainCollaboration is internal, this
 * top-level function lets code outside the module get an instance without seeing the implementing
 * class. No factory is invoked here. Each is handed over as a function value, so the collaboration
 * and the process it owns decide when, and how often, collaborators are created.
 */
package idpoint.impl_collaboration.combain

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.combain.Combain

/**
 * Factories typed () -> T take no arguments. Factories typed (Int) -> T take an Int, and
 * CombainCollaboration passes them on next to workflowHandle, so the handle the caller gives here
 * is the one that reaches both the workflow presentation and the process. Arguments are forwarded
 * by name one for one, so adding a dependency means adding it to this signature, to the named call
 * below and to CombainCollaboration's constructor. wizardHandler defaults to null and is passed
 * through unchanged, so leaving it out gives the collaboration a null handler.
 */
fun assembleCombainUseCase(
    workflowHandle: Int,
    cryptoCertificateVerificationCtor: (() -> CryptoCertificateVerification),
    cryptoFileDecryptingCtor: (() -> CryptoFileDecrypting),
    cryptoFileSigningCtor: (() -> CryptoFileSigning),
    cryptoFileXMLSigningCtor: (() -> CryptoFileXMLSigning),
    infrastructureRepositoryCtor: (() -> InfrastructureRepository),
    persistenceRepositoryCtor: (() -> PersistenceRepository),
    timeWaitingCtor: (() -> TimeWaiting),
    workflowCertificateFetchingCtor: ((Int) -> WorkflowCertificateFetching),
    workflowChainFetchingCtor: ((Int) -> WorkflowChainFetching),
    workflowDocumentsDecryptedSendingCtor: ((Int) -> WorkflowDocumentsDecryptedSending),
    workflowDocumentsFetchingCtor: ((Int) -> WorkflowDocumentsFetching),
    workflowDocumentsForSigningFetchingCtor: ((Int) -> WorkflowDocumentsForSigningFetching),
    workflowDocumentSignatureSendingCtor: ((Int) -> WorkflowDocumentSignatureSending),
    workflowEntitySourceCtor: ((Int) -> WorkflowEntitySource),
    workflowFullInfoFetchingCtor: ((Int) -> WorkflowFullInfoFetching),
    workflowReissuedCertificatesFetchingCtor: ((Int) -> WorkflowReissuedCertificatesFetching),
    workflowStateListeningCtor: ((Int) -> WorkflowStateListening),
    workflowStatusUpdatingCtor: ((Int) -> WorkflowStatusUpdating),
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
): Combain =
    CombainCollaboration(
        workflowHandle = workflowHandle,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileDecryptingCtor = cryptoFileDecryptingCtor,
        cryptoFileSigningCtor = cryptoFileSigningCtor,
        cryptoFileXMLSigningCtor = cryptoFileXMLSigningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        timeWaitingCtor = timeWaitingCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowDocumentsDecryptedSendingCtor = workflowDocumentsDecryptedSendingCtor,
        workflowDocumentsFetchingCtor = workflowDocumentsFetchingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowDocumentSignatureSendingCtor = workflowDocumentSignatureSendingCtor,
        workflowEntitySourceCtor = workflowEntitySourceCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
        workflowReissuedCertificatesFetchingCtor = workflowReissuedCertificatesFetchingCtor,
        workflowStateListeningCtor = workflowStateListeningCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
        presentator = presentator,
        wizardHandler = wizardHandler,
    )

/*
 * Builds the unformalized-document use case by passing the document file and the four factory
 * functions unchanged to DocumentUnformalizedCollaboration, and returns it as the
 * DocumentUnformalized interface so that callers see only that type.
 */
package idpoint.impl_collaboration.document_unformalized

import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.document_unformalized.DocumentUnformalized
import java.io.File

/**
 * Factories are passed instead of instances, and each runs once when the collaboration builds its
 * process. The sending factory is the only one that receives documentFile.
 */
internal fun assembleDocumentUnformalizedUseCase(
    documentFile: File,
    edoDocumentFileSendingCtor: (File) -> EdoDocumentFileSending,
    edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
    edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
): DocumentUnformalized {
    return DocumentUnformalizedCollaboration(
        documentFile = documentFile,
        edoDocumentFileSendingCtor = edoDocumentFileSendingCtor,
        edoDocumentFlowSigningCtor = edoDocumentFlowSigningCtor,
        edoDocumentWorkflowReceivingCtor = edoDocumentWorkflowReceivingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor
    )
}

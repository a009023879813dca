/*
 * Builds the DocumentLoading use case for one document file by passing the file and five factory
 * functions straight to DocumentLoadingCollaboration, returned as the interface type. The
 * factories are not called here. They run while the returned object is being constructed, so
 * calling this function already starts the loading process.
 */
package idpoint.impl_collaboration.document_loading

import idpoint.domain_interactor.edo_document.EdoDocumentFileChecking
import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.document_loading.DocumentLoading
import java.io.File

/**
 * Only the checking and sending factories receive documentFile. The signing, workflow and
 * repository factories take no arguments and get their inputs later through method calls.
 */
fun assembleDocumentLoadingUseCase(documentFile: File,
                                   edoDocumentFileCheckingCtor: (File) -> EdoDocumentFileChecking,
                                   edoDocumentFileSendingCtor: (File) -> EdoDocumentFileSending,
                                   edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
                                   edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
                                   infrastructureRepositoryCtor: () -> InfrastructureRepository): DocumentLoading {
    return DocumentLoadingCollaboration(documentFile = documentFile,
                                        edoDocumentFileCheckingCtor = edoDocumentFileCheckingCtor,
                                        edoDocumentFileSendingCtor = edoDocumentFileSendingCtor,
                                        edoDocumentFlowSigningCtor = edoDocumentFlowSigningCtor,
                                        edoDocumentWorkflowReceivingCtor = edoDocumentWorkflowReceivingCtor,
                                        infrastructureRepositoryCtor = infrastructureRepositoryCtor)
}

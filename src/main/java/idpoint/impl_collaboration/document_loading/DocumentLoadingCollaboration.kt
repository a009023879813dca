/*
 * Exposes DocumentLoadingProcess through the DocumentLoading interface by creating one process
 * instance and forwarding the step observer, finish and close to it. All loading state lives in
 * the process, and this class keeps none of its own.
 */
package idpoint.impl_collaboration.document_loading

import idpoint.domain_interactor.edo_document.EdoDocumentFileChecking
import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.document_loading.DocumentLoading
import idpoint.domain_usecase.document_loading.DocumentLoadingStep
import java.io.File

/**
 * Constructing this object constructs the process, whose init block begins checking the file, so
 * the first step happens before any observer can be attached.
 */
internal class DocumentLoadingCollaboration(documentFile: File,
                                            edoDocumentFileCheckingCtor: (File) -> EdoDocumentFileChecking,
                                            edoDocumentFileSendingCtor: (File) -> EdoDocumentFileSending,
                                            edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
                                            edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
                                            infrastructureRepositoryCtor: () -> InfrastructureRepository): DocumentLoading {
    private val process = DocumentLoadingProcess(documentFile = documentFile,
                                                 edoDocumentFileCheckingCtor = edoDocumentFileCheckingCtor,
                                                 edoDocumentFileSendingCtor = edoDocumentFileSendingCtor,
                                                 edoDocumentFlowSigningCtor = edoDocumentFlowSigningCtor,
                                                 edoDocumentWorkflowReceivingCtor = edoDocumentWorkflowReceivingCtor,
                                                 infrastructureRepositoryCtor = infrastructureRepositoryCtor)
    /**
     * Both accessors go to the process. Setting an observer here therefore runs the process
     * setter, and the new observer at once receives whatever step the process has reached.
     */
    override var stepObserver: ((DocumentLoadingStep) -> Unit)?
        get() = process.stepObserver
        set(value) {
            process.stepObserver = value
        }
    override fun finish() = process.finish()
    /**
     * Closing releases the interactors the process created; finish and close do not call each
     * other, so a caller that wants both must invoke both.
     */
    override fun close() = process.close()
}

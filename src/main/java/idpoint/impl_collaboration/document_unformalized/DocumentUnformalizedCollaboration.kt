/*
 * Exposes DocumentUnformalizedProcess through the DocumentUnformalized interface: every member
 * forwards to one private process built from the constructor arguments, so the process owns all
 * workflow state and the interactors.
 */
package idpoint.impl_collaboration.document_unformalized

import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.document_unformalized.DocumentUnformalized
import java.io.File

internal class DocumentUnformalizedCollaboration(
    documentFile: File,
    edoDocumentFileSendingCtor: (File) -> EdoDocumentFileSending,
    edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
    edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
) : DocumentUnformalized {
    /**
     * The process is built during construction, so all four factories run as soon as this object
     * is created.
     */
    private val process = DocumentUnformalizedProcess(
        documentFile = documentFile,
        edoDocumentFileSendingCtor = edoDocumentFileSendingCtor,
        edoDocumentFlowSigningCtor = edoDocumentFlowSigningCtor,
        edoDocumentWorkflowReceivingCtor = edoDocumentWorkflowReceivingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor
    )

    override fun close() = process.close()

    /**
     * Delegates to the process property, so assigning an observer goes through the process setter,
     * which calls the new observer at once with the current step.
     */
    override var stepObserver by process::stepObserver

    override fun createDocumentFlow(customerId: String, signatureRequired: Boolean) =
        process.createDocumentFlow(customerId, signatureRequired)

    override fun finish() = process.finish()
}

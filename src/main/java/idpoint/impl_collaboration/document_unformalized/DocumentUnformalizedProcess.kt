/*
 * Runs the unformalized-document workflow as a chain of asynchronous callbacks. It sends the file
 * to create a document flow, requests signing of the returned flow id, then fetches that flow's
 * workflow and turns it into a deeplink. A private State tracks the internal stage and guards
 * against re-entry, while the public step is what observers see. createDocumentFlow starts the
 * chain only from the selecting stage, and finish acts only after the workflow has been received.
 */
package idpoint.impl_collaboration.document_unformalized

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain.edo.EdoDocumentType
import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.document_unformalized.DocumentUnformalizedStep
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink
import java.io.File

internal class DocumentUnformalizedProcess(
    documentFile: File,
    edoDocumentFileSendingCtor: (File) -> EdoDocumentFileSending,
    edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
    edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
) : AutoCloseable {
    /**
     * Setting an observer replays the current step to it immediately, so a late subscriber does
     * not miss the stage already reached.
     */
    var stepObserver: ((DocumentUnformalizedStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    private val edoDocumentFileSending: EdoDocumentFileSending =
        edoDocumentFileSendingCtor(documentFile)
    private val edoDocumentFlowSigning: EdoDocumentFlowSigning =
        edoDocumentFlowSigningCtor()
    private val edoDocumentWorkflowReceiving: EdoDocumentWorkflowReceiving =
        edoDocumentWorkflowReceivingCtor()
    private val infrastructureRepository: InfrastructureRepository =
        infrastructureRepositoryCtor()

    var step: DocumentUnformalizedStep = DocumentUnformalizedStep.CustomerSelecting
        set(value) {
            field = value
            stepObserver?.invoke(value)
        }

    private var state = State.CONTRACTOR_SELECTING

    /**
     * Releases the three interactors that were built in the constructor.
     */
    override fun close() {
        edoDocumentFileSending.close()
        edoDocumentFlowSigning.close()
        edoDocumentWorkflowReceiving.close()
    }

    fun createDocumentFlow(customerId: String, signatureRequired: Boolean) {
        // Calls are ignored once a flow has been started; only a failed send returns the state to
        // selecting and allows another attempt.
        if (state != State.CONTRACTOR_SELECTING) return
        // For example, signatureRequired = true selects B2B_UNFORMALIZED_SIGN, and that enum's
        // name becomes the flow's type string.
        val type = when (signatureRequired) {
            true -> EdoDocumentType.B2B_UNFORMALIZED_SIGN
            false -> EdoDocumentType.B2B_UNFORMALIZED
        }
        val edoDocumentFlow = EdoDocumentFlow(
            type = type.name,
            name = "",
            recipient = customerId
        )
        createDocumentFlow(edoDocumentFlow)
    }

    fun finish() {
        // Only a received workflow can be finished. After a signing failure the state is already
        // FINISH, so this call does nothing.
        if (state != State.COMPLETE) return

        state = State.FINISH
        step = DocumentUnformalizedStep.Finished
    }

    private fun createDocumentFlow(documentFlow: EdoDocumentFlow) {
        infrastructureRepository.log("DocumentUnformalized: создание ЭДО-документоборота")
        // Result is not used
        edoDocumentFileSending.isActive
        edoDocumentFileSending.sendDocumentFile(documentFlow) { documentFlow ->
            if (documentFlow == null) {
                infrastructureRepository.log("DocumentUnformalized: не удалось создать ЭДО-документоборот")
                state = State.CONTRACTOR_SELECTING
                step = DocumentUnformalizedStep.CustomerSelecting
                return@sendDocumentFile
            }
            signDocument(documentFlowId = documentFlow)
        }
        state = State.FILE_SENDING
        step = DocumentUnformalizedStep.DocumentFlowCreating
    }

    private fun signDocument(documentFlowId: String) {
        infrastructureRepository.log("DocumentUnformalized: инициирование подписания ЭДО-документоборота")
        // Result is not used
        edoDocumentFlowSigning.isActive
        // The callback result has three values: true moves on to workflow receiving, false means
        // the user has no signing certificate and reports that error, and null ends the flow
        // without reporting an error.
        edoDocumentFlowSigning.signDocumentFlow(documentFlowId) { success ->
            when (success) {
                true -> receiveWorkflow(documentFlowId = documentFlowId)
                false -> {
                    infrastructureRepository.log("DocumentUnformalized: не удалось инициировать подписание ЭДО-документоборота, так как у пользователя отсутствует сертификат для подписания")
                    infrastructureRepository.error(PresentationError.SigningCertificateNotFound)
                    state = State.FINISH
                    step = DocumentUnformalizedStep.Finished
                }

                null -> {
                    infrastructureRepository.log("DocumentUnformalized: не удалось инициировать подписание ЭДО-документоборота")
                    state = State.FINISH
                    step = DocumentUnformalizedStep.Finished
                }
            }
        }
        // The step is not changed here, so observers keep seeing DocumentFlowCreating until the
        // workflow is ready or the flow ends.
        state = State.SIGN_DOCUMENT_FLOW
    }

    private fun receiveWorkflow(documentFlowId: String) {
        infrastructureRepository.log("DocumentUnformalized: получение потока работ для ЭДО-документоборота")
        // Result is not used
        edoDocumentWorkflowReceiving.isActive
        edoDocumentWorkflowReceiving.receiveWorkflow(documentFlowId) { union ->
            state = State.COMPLETE
            // A null union still produces a command through unionDeeplink(null), so Ready is
            // emitted in both cases.
            val deeplink = union?.let {
                infrastructureRepository.workflowDeeplink(it)
            } ?: infrastructureRepository.unionDeeplink(null)
            step = DocumentUnformalizedStep.Ready(
                command = deeplink
            )
        }
        state = State.RECEIVING_WORKFLOW
    }

    /**
     * These internal stages are finer than the public step: SIGN_DOCUMENT_FLOW and
     * RECEIVING_WORKFLOW have no step of their own.
     */
    private enum class State {
        CONTRACTOR_SELECTING,
        FILE_SENDING,
        SIGN_DOCUMENT_FLOW,
        RECEIVING_WORKFLOW,
        COMPLETE,
        FINISH
    }
}

/*
 * Document creation steps: creating the flow, waiting for a signature, or ready with a command.
 */
package idpoint.domain_usecase.document_form

sealed interface DocumentFormCreatingStep {
    data object DocumentFlowCreating : DocumentFormCreatingStep
    @JvmInline value class Ready(val command: String) : DocumentFormCreatingStep
    data object WaitingSignature : DocumentFormCreatingStep
}

/*
 * Sends decrypted document contents keyed by Int in one call; the completion gets Sended, whose
 * state may be null, or Failed.
 */
package idpoint.domain_interactor.workflow_documents

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface WorkflowDocumentsDecryptedSending: TaskInteractor {
    fun sendDecryptedDocuments(decriptedFiles: Map<Int, ByteArray>, completion: (result: Result) -> Unit)

    sealed interface Result {
        @JvmInline
        value class Sended(val state: IDPointWorkflowDatedState?): Result
        object Failed: Result
    }
}

/*
 * Sends signing output for a document chosen by an Int handle, either as raw signature bytes or as
 * a file uploaded to a given path, or reports that no signature exists; all three calls answer
 * with the same Result.
 */
package idpoint.domain_interactor.workflow_documents

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor
import iit.trustlib.kotlin.FileReference

interface WorkflowDocumentSignatureSending: TaskInteractor {
    fun sendSignature(signature: ByteArray, documentHandle: Int, completion: (result: Result) -> Unit)
    fun sendSignatureAbsent(completion: (result: Result) -> Unit)
    fun sendSigningFile(file: FileReference, sendingFilePath: String, documentHandle: Int, completion: (result: Result) -> Unit)

    /**
     * A Sended result may still hold a null state, so callers must treat it apart from Failed.
     */
    sealed interface Result {
        @JvmInline
        value class Sended(val state: IDPointWorkflowDatedState?): Result
        object Failed: Result
    }
}

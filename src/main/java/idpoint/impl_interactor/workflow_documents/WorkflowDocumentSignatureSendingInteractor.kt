/*
 * Sends a workflow's document signatures to the server and reports Sended or Failed through a
 * completion callback, optionally after uploading a signing file. Every send goes through
 * sendDocumentSignature, which builds a handle-to-signature map, writes any returned workflow to
 * storage and then delivers the result inside runManager. One handle is kept in the request field.
 * isActive and cancel read that field, and each callback drops its result unless its own handle is
 * still the stored one.
 */
package idpoint.impl_interactor.workflow_documents

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.valueOrNull

internal class WorkflowDocumentSignatureSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
    val isAutosigned: Boolean = false,
) : WorkflowDocumentSignatureSending {

    override val isActive: Boolean
        get() = request != null
    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendSignature(
        signature: ByteArray,
        documentHandle: Int,
        completion: (result: WorkflowDocumentSignatureSending.Result) -> Unit
    ) {
        sendDocumentSignature(signature, documentHandle, completion)
    }

    override fun sendSignatureAbsent(
        completion: (result: WorkflowDocumentSignatureSending.Result) -> Unit
    ) {
        sendDocumentSignature(documentHandle = null, completion = completion)
    }

    override fun sendSigningFile(
        file: FileReference,
        sendingFilePath: String,
        documentHandle: Int,
        completion: (result: WorkflowDocumentSignatureSending.Result) -> Unit
    ) {
        // Declared before the call so the callback can capture it and compare it with the field.
        // It gets its value from the upload call's return.
        lateinit var request: AutoCloseable
        request = requestManager.uploads.uploadFile(file, sendingFilePath) { result ->
            runManager.invoke {
                // Results of a cancelled or replaced request are ignored
                if(request != this.request) return@invoke
                this.request = null
                // After a successful upload, the signature request is sent with a null signature
                // for documentHandle, a map such as {7 to null}. On failure the caller is told
                // first and the error goes to errorManager afterwards.
                if (result is iit.trustlib.kotlin.Result.Failure) {
                    completion(WorkflowDocumentSignatureSending.Result.Failed)
                    errorManager(result.error)
                } else
                    sendDocumentSignature(documentHandle = documentHandle, completion = completion)
            }
        }
        this.request = request
    }

    private fun sendDocumentSignature(
        signature: ByteArray? = null,
        documentHandle: Int?,
        completion: (result: WorkflowDocumentSignatureSending.Result)->Unit
    ) {
        // For documentHandle 3 and signature bytes b, the map is {3 to b}. sendSignatureAbsent
        // passes null and so sends an empty map.
        val map = if (documentHandle == null) emptyMap() else mapOf(Pair(documentHandle, signature))

        lateinit var request: AutoCloseable
        // The returned workflow is written to storage before the identity check, so storage is
        // updated even when this request was cancelled or replaced.
        request = requestManager().persistents.sendWorkflowDocumentSigns(workflowHandle, map, isAutosigned) { result ->
            result.valueOrNull?.let { workflow ->
                storageManager { sgw ->
                    sgw.updateWorkflow(workflowHandle, workflow)
                }
            }
            runManager {
                // Results of a cancelled or replaced request are ignored
                if(request != this.request) return@runManager
                this.request = null
                when (result) {
                    is iit.trustlib.kotlin.Result.Success -> completion(WorkflowDocumentSignatureSending.Result.Sended(result.value.datedState))
                    is iit.trustlib.kotlin.Result.Failure -> when (result.error) {
                        // ObjectNotFound is reported as sent with a null state rather than as a
                        // failure, and errorManager is not called.
                        RequestError.ObjectNotFound -> completion(WorkflowDocumentSignatureSending.Result.Sended(state = null))
                        else -> {
                            completion(WorkflowDocumentSignatureSending.Result.Failed)
                            errorManager(result.error)
                        }
                    }
                }
            }
        }
        this.request = request
    }

    //region Properties
    private var request: AutoCloseable? = null
    //endregion
}

/*
 * Sends decrypted document contents for one workflow to the server and reports Sended or Failed
 * through a completion callback. Any workflow returned is written to storage first. The runManager
 * block then checks that the callback's handle is still the stored request before clearing it and
 * calling completion. cancel closes the handle so later results are dropped.
 */
package idpoint.impl_interactor.workflow_documents

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.valueOrNull

internal class WorkflowDocumentsDecryptedSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : WorkflowDocumentsDecryptedSending {

    override val isActive: Boolean
        get() = request != null
    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendDecryptedDocuments(
        decriptedFiles: Map<Int, ByteArray>,
        completion: (result: WorkflowDocumentsDecryptedSending.Result)->Unit
    ) {
        lateinit var request: AutoCloseable
        // The callback compares its captured handle with the field. A newer call overwrites the
        // field without closing the earlier request, so the earlier request's result is ignored.
        request = requestManager().persistents.sendWorkflowDecryptedDocuments(workflowHandle, decriptedFiles) { result ->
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
                    is iit.trustlib.kotlin.Result.Success -> completion(WorkflowDocumentsDecryptedSending.Result.Sended(result.value.datedState))
                    is iit.trustlib.kotlin.Result.Failure -> when (result.error) {
                        // A missing object counts as sent with a null state. Other errors reach
                        // the caller as Failed and then go to errorManager.
                        RequestError.ObjectNotFound -> completion(WorkflowDocumentsDecryptedSending.Result.Sended(state = null))
                        else -> {
                            completion(WorkflowDocumentsDecryptedSending.Result.Failed)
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

/*
 * Deletes one workflow on the server and then from local storage, keeping the request so it can be
 * cancelled. Whatever the result, the response callback removes the workflow through the storage
 * manager before posting to the run manager. So local deletion happens even for a response that is
 * then ignored as cancelled or superseded. The caller's completion runs on success and on every
 * failure.
 */
package idpoint.impl_interactor.workflow

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflow.WorkflowDeleting
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull

public class WorkflowDeletingInteractor(
    public val workflowHandle: Int,
    public val errorManager: ErrorManager,
    public val requestManager: RequestManager,
    public val runManager: RunManager,
    public val storageManager: StorageManager
) : WorkflowDeleting {
    override val isActive: Boolean get() = request != null
    override fun cancel() {
        request?.close().also { request = null }
    }

    override fun delete(completion: () -> Unit) {
        lateinit var request: AutoCloseable
        request = requestManager.requests.persistents.deleteWorkflow(workflowHandle) { result ->
            storageManager { it.deleteWorkflow(workflowHandle) }
            runManager post@{
                // Ignore responses to a cancelled or superseded request
                if (request !== this.request) return@post
                this.request = null
                when (result) {
                    is Result.Success -> completion()
                    is Result.Failure -> when {
                        // A WorkflowDeleted error for this same handle is treated as success and
                        // not reported.
                        result.error == RequestError.WorkflowDeleted(workflowHandle) -> completion()
                        else -> {
                            // Other failures still complete first, then go to the error manager at
                            // the silent level.
                            completion()
                            errorManager(result.errorOrNull, ErrorManager.NotificationLevel.SILENT)
                        }
                    }
                }
            }
        }
        this.request = request
    }

    private var request: AutoCloseable? = null
}

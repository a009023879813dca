/*
 * Sends one request to run automatic authentication for a workflow and reports the outcome once,
 * with no retries. Each sendAutoChecking call closes the previous request and keeps only the new
 * handle, so isActive is true exactly while a request is pending. A successful reply is written to
 * storage. Then, through runManager, the completion receives the dated state, or null on failure.
 */
package idpoint.impl_interactor.workflow_authentication

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class WorkflowAuthenticationAutoCheckingSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : AuthenticationAutoCheckingSending {

    private var request: AutoCloseable? = null

    /**
     * Derived from the handle, which is null after cancel or once a result has been handled.
     */
    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendAutoChecking(completion: (IDPointWorkflowDatedState?) -> Unit) {
        // Because the earlier request is closed here, its late reply fails the identity check and
        // its completion is never called.
        request?.close()
        lateinit var pending: AutoCloseable
        pending = requestManager().persistents.sendWorkflowAutomaticAuthentication(
            workflowHandle = workflowHandle
        ) { res ->
            res.valueOrNull?.also { info ->
                storageManager.store { it.updateWorkflow(workflowHandle, info) }
            }

            // Storage is updated before this check, so a reply to a replaced request is still
            // stored.
            runManager run@{
                // Ignore the result of a request that was cancelled or replaced
                if (pending !== request) return@run
                request = null

                completion.invoke(res.valueOrNull?.datedState)
                // Runs after the completion for every handled result, passing either the error or
                // null.
                errorManager(res.errorOrNull)
            }
        }.also { request = it }
    }
}

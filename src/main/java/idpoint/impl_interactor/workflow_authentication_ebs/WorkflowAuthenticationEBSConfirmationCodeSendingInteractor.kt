/*
 * Sends an EBS authentication confirmation code for one workflow, saves any returned workflow
 * state to storage, and hands the dated state to the caller. Each call replaces the tracked
 * request without closing the previous one. The callback compares its own request with the field,
 * so only the latest uncancelled request reaches the completion.
 */
package idpoint.impl_interactor.workflow_authentication_ebs

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowAuthenticationEBSConfirmationCodeSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager
) : AuthenticationEBSConfirmationCodeSending {

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendConfirmationCode(
        confirmationCode: String,
        completion: (IDPointWorkflowDatedState?) -> Unit
    ) {
        lateinit var request: AutoCloseable
        // The storage update runs before the staleness check, so a successful state is saved even
        // when the request was cancelled or replaced.
        request = requestManager().persistents.sendWorkflowAuthenticationEBSConfirmationCode(
            confirmationCode, workflowHandle
        ) { result ->
            result.valueOrNull?.let { state ->
                storageManager.store { storage -> storage.updateWorkflow(workflowHandle, state) }
            }
            // Results of cancelled or replaced requests are dropped.
            runManager { if (request !== this.request) return@runManager ; this.request = null
                // On failure the completion receives null, and the error then goes to the error
                // manager.
                completion(result.valueOrNull?.datedState)
                errorManager(result.errorOrNull)
            }
        }
        this.request = request
    }

    private var request: AutoCloseable? = null
}

/*
 * Sends an EBS verification token for one workflow and returns the response string to the caller.
 * It tracks one request at a time: cancel closes and clears it, a new call overwrites it, and
 * stale callbacks are ignored by an identity check.
 */
package idpoint.impl_interactor.workflow_authentication_ebs

import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowAuthenticationEBSVerificationTokenSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager
) : AuthenticationEBSVerificationTokenSending {

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendVerificationToken(
        verificationToken: String,
        completion: (String?) -> Unit
    ) {
        // The callback captures this local so it can tell whether it is still the tracked request.
        lateinit var request: AutoCloseable
        request = requestManager().persistents.sendWorkflowAuthenticationEBSVerificationToken(
            verificationToken, workflowHandle
        ) { result ->
            // Results of cancelled or replaced requests are dropped.
            runManager { if (request !== this.request) return@runManager ; this.request = null
                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }
        this.request = request
    }

    private var request: AutoCloseable? = null
}

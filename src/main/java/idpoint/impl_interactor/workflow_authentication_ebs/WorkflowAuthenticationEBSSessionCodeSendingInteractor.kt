/*
 * Sends an EBS authorization session code for one workflow and turns the outcome into a session
 * result for the caller. Only the most recent uncancelled request delivers its result. Each call
 * overwrites the tracked request, and a callback stops early when its own request no longer
 * matches. Success wraps the returned value as an EBS session, and failures split by error type.
 */
package idpoint.impl_interactor.workflow_authentication_ebs

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

class WorkflowAuthenticationEBSSessionCodeSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager
) : AuthenticationEBSSessionCodeSending {

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendSessionCode(
        sessionCode: String,
        completion: (AuthenticationEBSSessionCodeSending.Result) -> Unit
    ) {
        lateinit var request: AutoCloseable
        request = requestManager().persistents.sendWorkflowAuthenticationEBSAuthorizationSessionCode(
            sessionCode, workflowHandle
        ) { result ->
            // Results of cancelled or replaced requests are dropped.
            runManager { if (request !== this.request) return@runManager ; this.request = null
                when (result) {
                    is iit.trustlib.kotlin.Result.Success -> completion(
                        AuthenticationEBSSessionCodeSending.Result.EBSSession(result.value)
                    )
                    is iit.trustlib.kotlin.Result.Failure -> when (result.error) {
                        is RequestError.AuthenticationConsumerAccountFieldsMismatched -> {
                            completion(AuthenticationEBSSessionCodeSending.Result.EBSUnavailable)
                        }
                        else -> {
                            // Every other error ends as Failed, and the error is also reported
                            // once the completion has run.
                            completion(AuthenticationEBSSessionCodeSending.Result.Failed)
                            errorManager(result.error)
                        }
                    }
                }
            }
        }
        this.request = request
    }

    private var request: AutoCloseable? = null
}

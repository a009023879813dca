/*
 * Sends an ESIA authorization code for one workflow handle and turns the server's answer into an
 * AuthenticationESIACodeSending result. On success, the returned workflow state is written to
 * storage first, and then the completion runs inside runManager. The request field tracks the
 * single pending call: sendESIACode sets it, and cancel or the callback clears it. Only a callback
 * whose handle still matches that field reaches the completion.
 */
package idpoint.impl_interactor.workflow_authentication

import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull

/**
 * Implementation of the [AuthenticationESIACodeSending],
 * sending the ESIA authorization code for the engaged workflow
 * and storing its updated [IDPointWorkflowStateInfo].
 * */
internal class WorkflowAuthenticationESIACodeSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : AuthenticationESIACodeSending {
    /**
     * Handle of the pending request, or null when idle. A new send overwrites it without closing
     * the previous handle, so the earlier callback then fails the identity check and is dropped.
     */
    private var request: AutoCloseable? = null

    override val isActive: Boolean get() = request != null

    /**
     * After the handle is closed and cleared, a late callback no longer matches request and calls
     * no completion.
     */
    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendESIACode(
        code: String,
        completion: (AuthenticationESIACodeSending.Result) -> Unit,
    ) {
        // Declared before the call so the callback can compare against the exact handle this call
        // returned.
        lateinit var requestRef: AutoCloseable
        requestRef = requestManager().persistents.sendWorkflowAuthenticationESIAAuthorizationCode(
            code = code,
            workflowHandle = workflowHandle,
        ) { result ->
            result.valueOrNull?.let { workflowState ->
                storageManager.store { coreStorage ->
                    coreStorage.updateWorkflow(workflowHandle, workflowState)
                }
            }
            // The storage update above runs before the identity check, so a cancelled or
            // superseded request still records the new workflow state.
            runManager.invoke {
                if (requestRef === this.request) {
                    // Cleared before the completion runs, so isActive is already false inside it
                    // and a send started from the completion is not wiped out afterwards.
                    this.request = null
                    when (result) {
                        is Result.Success -> {
                            completion(
                                AuthenticationESIACodeSending.Result.Confirmed(
                                    state = result.value.datedState,
                                ),
                            )
                        }

                        is Result.Failure -> {
                            // The two account errors become specific results and are not forwarded
                            // to errorManager. Every other error yields Failed and is also
                            // reported.
                            when (val error = result.error) {
                                RequestError.AuthenticationConsumerAccountUnverified -> {
                                    completion(
                                        AuthenticationESIACodeSending.Result.UnverifiedESIAAccount,
                                    )
                                }

                                is RequestError.AuthenticationConsumerAccountFieldsMismatched -> {
                                    completion(
                                        AuthenticationESIACodeSending.Result.UnfilledESIAAccount(
                                            data = error.fieldsInfo,
                                        )
                                    )
                                }

                                else -> {
                                    completion(
                                        AuthenticationESIACodeSending.Result.Failed
                                    )
                                    errorManager(result.error)
                                }
                            }
                        }
                    }
                }
            }
        }
        this.request = requestRef
    }
}

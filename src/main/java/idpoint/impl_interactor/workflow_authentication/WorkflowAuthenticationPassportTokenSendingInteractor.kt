/*
 * Sends a passport token for one workflow handle and maps the answer to an
 * AuthenticationPassportTokenSending result. On success it stores the returned workflow state. The
 * completion runs inside runManager, and only if the request is still the one held in the request
 * field, so cancel or a newer send silences older callbacks.
 */
package idpoint.impl_interactor.workflow_authentication

import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull

/**
 * Implementation of the [AuthenticationPassportTokenSending],
 * sending the passport token for the engaged workflow
 * and storing its updated [IDPointWorkflowStateInfo].
 * */
internal class WorkflowAuthenticationPassportTokenSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : AuthenticationPassportTokenSending {
    /**
     * Pending request handle; it is non-null exactly while isActive is true.
     */
    private var request: AutoCloseable? = null

    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendPassportToken(
        passportToken: String,
        completion: (AuthenticationPassportTokenSending.Result) -> Unit,
    ) {
        // Captured by the callback so it can tell whether this call is still the current one.
        lateinit var requestRef: AutoCloseable
        requestRef = requestManager().persistents.sendWorkflowAuthenticationPassportToken(
            passportToken = passportToken,
            workflowHandle = workflowHandle,
        ) { result ->
            result.valueOrNull?.let { workflowState ->
                storageManager.store { coreStorage ->
                    coreStorage.updateWorkflow(workflowHandle, workflowState)
                }
            }
            // Storage above is updated even when the result below is then ignored as stale.
            runManager.invoke {
                if (requestRef === this.request) {
                    // Clearing first keeps a send started from within the completion from being
                    // erased afterwards.
                    this.request = null
                    when (result) {
                        is Result.Success -> {
                            completion(
                                AuthenticationPassportTokenSending.Result.Confirmed(
                                    state = result.value.datedState,
                                ),
                            )
                        }

                        is Result.Failure -> {
                            // Only a fields mismatch gets a dedicated result, which carries the
                            // fields info, and it is not forwarded to errorManager. Every other
                            // error yields Failed and is reported there.
                            when (val error = result.error) {
                                is RequestError.AuthenticationConsumerAccountFieldsMismatched -> {
                                    completion(
                                        AuthenticationPassportTokenSending.Result.ClientDataMismatched(
                                            data = error.fieldsInfo,
                                        )
                                    )
                                }

                                else -> {
                                    completion(
                                        AuthenticationPassportTokenSending.Result.Failed
                                    )
                                    errorManager(result.error)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The handle is recorded only after the call returns, and the callback's identity check
        // compares against this assignment.
        this.request = requestRef
    }
}

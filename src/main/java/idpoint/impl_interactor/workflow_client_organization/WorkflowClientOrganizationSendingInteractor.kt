/*
 * Sends the client organization field values for one workflow and maps the server response to one
 * of three completion results. On success, the returned workflow state is saved through the
 * storage manager before the completion is scheduled on the run manager, and the completion
 * carries the dated state. A CertificateRequestFailed error goes back to the caller with its info
 * and is not passed to the error manager. Any other failure yields Failed and is also reported to
 * the error manager. The field guard drops the results of requests that were cancelled or
 * replaced.
 */
package idpoint.impl_interactor.workflow_client_organization

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull

class WorkflowClientOrganizationSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : WorkflowClientOrganizationSending {
    private var request: AutoCloseable? = null

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        this.request = null
    }

    override fun sendClientOrganization(
        organizationInfo: Map<IDPointCertificateRequestField, String>,
        completion: (WorkflowClientOrganizationSending.Result) -> Unit,
    ) {
        // The local handle lets the response closure compare itself with the field, which is only
        // set after the send call returns.
        lateinit var request: AutoCloseable
        request = requestManager().persistents
            .sendWorkflowClientOrganization(workflowHandle, organizationInfo) { result ->
                result.valueOrNull?.let { workflowStateInfo ->
                    storageManager.store {
                        it.updateWorkflow(workflowHandle, workflowStateInfo)
                    }
                }

                runManager {
                    // Drop results of a request that was cancelled or replaced
                    if (request !== this.request) return@runManager

                    // Cleared before the completion runs, so isActive is already false inside it
                    // and the caller can start a new send from there.
                    this.request = null

                    when (result) {
                        is Result.Success -> {
                            completion(
                                WorkflowClientOrganizationSending.Result.Success(
                                    result.value.datedState
                                )
                            )
                        }
                        is Result.Failure -> {
                            val requestError = result.error

                            // Only this error type is passed through with its info; it never
                            // reaches the error manager.
                            if (requestError is RequestError.CertificateRequestFailed) {
                                val info = requestError.info

                                completion(
                                    WorkflowClientOrganizationSending.Result.CertificateRequestFailed(
                                        info
                                    )
                                )
                            } else {
                                completion(
                                    WorkflowClientOrganizationSending.Result.Failed
                                )

                                // Other failures give the caller only Failed, so the error manager
                                // handles the details.
                                errorManager(result.error)
                            }
                        }
                    }
                }
            }
        this.request = request
    }
}

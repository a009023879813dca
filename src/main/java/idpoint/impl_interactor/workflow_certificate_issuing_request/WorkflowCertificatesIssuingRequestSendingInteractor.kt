/*
 * Sends certificate issuing requests for one workflow handle and reports the resulting dated
 * state. The requests map holds one PKCS#10 and secret key per Int key. request holds the running
 * handle, used by isActive and cancel. A successful result is saved to storage through
 * updateWorkflow straight away, and the rest runs through runManager. There, a result whose handle
 * is no longer current is ignored. Otherwise completion gets the dated state or null, and
 * errorManager gets the error or null.
 */
package idpoint.impl_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowCertificatesIssuingRequestSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : WorkflowCertificatesIssuingRequestSending {

    private var request: AutoCloseable? = null

    override val isActive get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendCertificatesIssuingRequest(
        requests: Map<Int, IDPointPKCS10AndSecretKey>,
        completion: (IDPointWorkflowDatedState?) -> Unit
    ) {
        lateinit var ref: AutoCloseable

        ref = requestManager().persistents.sendWorkflowCertificatesIssuingRequest(
            workflowHandle, requests
        ) { result ->

            result.valueOrNull?.let { sendWorkflowCertificatesIssuingRequestResult ->
                storageManager { sgw ->
                    sgw.updateWorkflow(workflowHandle, sendWorkflowCertificatesIssuingRequestResult)
                }
            }

            runManager {
                // Results of a cancelled or replaced request are dropped.
                if (ref !== request) {
                    return@runManager
                }
                // Clearing the field first keeps isActive false during completion, and lets a
                // request started inside completion remain current.
                request = null

                completion(result.valueOrNull?.datedState)
                errorManager(result.errorOrNull)
            }
        }

        request = ref
    }
}

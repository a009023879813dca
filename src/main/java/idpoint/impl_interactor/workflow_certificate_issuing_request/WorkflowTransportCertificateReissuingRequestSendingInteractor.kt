/*
 * Sends a TLS certificate reissuing request for one workflow and reports the resulting dated state
 * through a completion. A successful response's workflow state goes to storage inside the response
 * callback. The completion and the error report run later through the run manager, and only if
 * this request is still the one held in the field. Cancelling closes the pending request and
 * clears the field, which also makes isActive false.
 */
package idpoint.impl_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowTransportCertificateReissuingRequestSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowTransportCertificateReissuingRequestSendingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : WorkflowTransportCertificateReissuingRequestSending {
    /**
     * Non-null only while a request is outstanding; cleared by cancel or when its own result is
     * delivered.
     */
    private var request: AutoCloseable? = null

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        this.request = null
    }

    override fun sendTLSCertificateReissuingRequest(pkcs7: IDPointPKCS7, completion: (datedState: IDPointWorkflowDatedState?) -> Unit) {
        // Declared before assignment so the response closure can capture this exact handle and
        // compare it with the field later.
        lateinit var request: AutoCloseable
        request = requestManager().persistents.sendWorkflowTLSCertificateReissuingRequest(workflowHandle, pkcs7) { result ->
            result.valueOrNull?.let { workflowStateInfo ->
                storageManager { sgw -> sgw.updateWorkflow(workflowHandle, workflowStateInfo) }
            }

            runManager {
                // Drop results of a request that was cancelled or replaced
                if (request !== this.request) return@runManager

                this.request = null

                // The completion receives null when the request failed, because valueOrNull is
                // then null.
                completion(result.valueOrNull?.datedState)

                errorManager(result.errorOrNull)
            }
        }
        // An earlier handle is replaced here without being closed, so its callback later sees a
        // mismatch and drops its result.
        this.request = request
    }
}

/*
 * Sends a revoke request for one workflow's certificate and tracks it by its request handle, from
 * which isActive is derived. Certificate data returned on success is stored for the workflow
 * directly in the response callback. The stale-result check, the completion and the error report
 * then run inside runManager. Cancelling drops the handle, so completion is skipped for that
 * request.
 */
package idpoint.impl_interactor.workflow_certificate

import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateRevoking
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowCertificateRevokingInteractor(
    private val workflowHandle: Int,
    private val errorManager: ErrorManager,
    private val requestManager: RequestManager,
    private val runManager: RunManager,
    private val storageManager: StorageManager
) : WorkflowCertificateRevoking {
    private var request: AutoCloseable? = null

    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun revokeCertificate(completion: () -> Unit) {
        assert(!isActive)
        lateinit var request: AutoCloseable
        request = requestManager().persistents.sendWorkflowCertificateRevoke(workflowHandle) { result ->
            result.valueOrNull?.let { certificateData ->
                storageManager.store { sgw ->
                    sgw.updateWorkflow(workflowHandle, certificateData)
                }
            }
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (request !== this.request) return@runManager
                this.request = null
                // The completion runs before the error report, and errorManager receives null when
                // the result was a success.
                completion()
                errorManager(error = result.errorOrNull)
            }
        }
        this.request = request
    }
}

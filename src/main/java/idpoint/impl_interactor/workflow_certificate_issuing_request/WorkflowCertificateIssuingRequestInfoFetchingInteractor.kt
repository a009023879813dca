/*
 * Fetches the certificate request info for one workflow handle and passes the value, or null, to a
 * callback. The handle of the running request is kept in request, and both isActive and cancel
 * read it. The result callback runs through runManager. It acts only while its own handle is still
 * the stored one. It then clears the field and calls completion before errorManager.
 */
package idpoint.impl_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowCertificateIssuingRequestInfoFetchingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
) : WorkflowCertificateIssuingRequestInfoFetching {

    private var request: AutoCloseable? = null

    override val isActive get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchCertificateRequestInfo(completion: (IDPointCertificateRequestInfo?) -> Unit) {
        // Closing any running request first means a new fetch replaces the previous one and closes
        // it.
        cancel()

        // This is declared before the call so the result closure can compare the handle returned
        // by that same call.
        lateinit var ref: AutoCloseable

        ref = requestManager().persistents.fetchWorkflowCertificateRequestInfo(workflowHandle) { result ->
            runManager {
                // Results of a cancelled or replaced request are dropped.
                if (ref !== request) {
                    return@runManager
                }
                // Clearing the field before completion keeps isActive false inside completion, and
                // lets a fetch started from there stay current.
                request = null

                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }

        request = ref
    }
}

/*
 * Sends a transport certificate reissuing request as a single PKCS7 object with no secret key; the
 * completion gets the dated workflow state, or null.
 */
package idpoint.domain_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface WorkflowTransportCertificateReissuingRequestSending: TaskInteractor {
    fun sendTLSCertificateReissuingRequest(pkcs7: IDPointPKCS7, completion: (IDPointWorkflowDatedState?) -> Unit)
}

/*
 * Sends several certificate issuing requests in one call, each a PKCS10 request with its secret
 * key under an Int key; the completion gets the dated workflow state, or null.
 */
package idpoint.domain_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface WorkflowCertificatesIssuingRequestSending: TaskInteractor {
    fun sendCertificatesIssuingRequest(requests: Map<Int, IDPointPKCS10AndSecretKey>, completion: (IDPointWorkflowDatedState?) -> Unit)
}

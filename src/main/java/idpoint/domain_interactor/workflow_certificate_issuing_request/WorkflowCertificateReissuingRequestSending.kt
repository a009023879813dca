/*
 * Sends a certificate reissuing request carrying a PKCS7 object with its secret key; the
 * completion gets the resulting dated workflow state, or null.
 */
package idpoint.domain_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface WorkflowCertificateReissuingRequestSending: TaskInteractor {
    fun sendCertificateReissuingRequest(pkcs7AndSecretKey: IDPointPKCS7AndSecretKey, completion: (IDPointWorkflowDatedState?) -> Unit)
}

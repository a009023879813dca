package idpoint.domain_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain_interactor.TaskInteractor

/**
 * The callback takes the info, or null on failure.
 */
interface WorkflowCertificateIssuingRequestInfoFetching: TaskInteractor {
    fun fetchCertificateRequestInfo(completion: (IDPointCertificateRequestInfo?) -> Unit)
}

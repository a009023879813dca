package idpoint.domain_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain_interactor.TaskInteractor

/**
 * The callback takes a non-null info and nothing else, so this signature cannot report a failure.
 */
interface WorkflowCertificateIssuingRequestInfoFetching: TaskInteractor {
    fun fetchCertificateRequestInfo(completion: (IDPointCertificateRequestInfo) -> Unit)
}

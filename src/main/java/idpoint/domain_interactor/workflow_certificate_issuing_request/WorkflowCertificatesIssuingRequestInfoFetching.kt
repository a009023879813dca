/*
 * Fetches request info for several certificates in one call, handed to the completion as a map
 * keyed by Int, or null.
 */
package idpoint.domain_interactor.workflow_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain_interactor.TaskInteractor

interface WorkflowCertificatesIssuingRequestInfoFetching : TaskInteractor {

    fun fetchCertificatesRequestInfo(completion: (certificatesRequestInfo: Map<Int, IDPointCertificateRequestInfo>?) -> Unit)
}

/*
 * Declares a task that hands certificate request info to a callback as an Int-keyed map, or null.
 */
package idpoint.domain_interactor.identification

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain_interactor.TaskInteractor

interface IdentificationCertificatesIssuingRequestInfoFetching : TaskInteractor {

    fun fetchCertificatesRequestInfo(completion: (Map<Int, IDPointCertificateRequestInfo>?) -> Unit)
}

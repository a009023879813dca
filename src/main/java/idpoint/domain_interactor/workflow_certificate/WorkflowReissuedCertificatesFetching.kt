/*
 * Fetches reissued certificates with their secret keys as a nullable list, so callers must treat
 * null and empty differently.
 */
package idpoint.domain_interactor.workflow_certificate

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_interactor.TaskInteractor

interface WorkflowReissuedCertificatesFetching: TaskInteractor {
    fun fetchReissuedCertificatesAndSecretKeys(completion: (List<IDPointCertificateAndSecretKey>?) -> Unit)
}

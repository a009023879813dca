/*
 * Fetches a certificate paired with its secret key. The callback value is nullable, so callers
 * must handle a missing pair.
 */
package idpoint.domain_interactor.workflow_certificate

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_interactor.TaskInteractor

interface WorkflowCertificateFetching: TaskInteractor  {
    fun fetchCertificateAndSecretKey(completion: (IDPointCertificateAndSecretKey?) -> Unit)
}

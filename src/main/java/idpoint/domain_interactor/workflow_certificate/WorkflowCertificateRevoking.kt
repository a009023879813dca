/*
 * Revokes a certificate. The completion callback carries no result.
 */
package idpoint.domain_interactor.workflow_certificate

import idpoint.domain_interactor.TaskInteractor

interface WorkflowCertificateRevoking : TaskInteractor {
    fun revokeCertificate(completion: () -> (Unit))
}

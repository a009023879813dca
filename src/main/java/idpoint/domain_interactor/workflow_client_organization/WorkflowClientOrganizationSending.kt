/*
 * Submits a client organization's details as values keyed by certificate request field, and
 * reports the outcome through the completion as exactly one of three Result cases.
 */
package idpoint.domain_interactor.workflow_client_organization

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface WorkflowClientOrganizationSending: TaskInteractor {
    fun sendClientOrganization(organizationInfo: Map<IDPointCertificateRequestField, String>, completion: (result: Result) -> Unit)

    /**
     * Success carries the new dated workflow state, Failed carries nothing, and
     * CertificateRequestFailed carries a list of strings that may itself be null.
     */
    sealed interface Result {
        @JvmInline
        value class Success(val state: IDPointWorkflowDatedState): Result
        data object Failed: Result
        @JvmInline
        value class CertificateRequestFailed(val info: List<String>?): Result
    }
}

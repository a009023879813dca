/*
 * Fetches the client organizations, each a map from certificate request field to value; the
 * completion always receives a non-null list.
 */
package idpoint.domain_interactor.workflow_client_organization

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain_interactor.TaskInteractor

interface WorkflowClientOrganizationsFetching: TaskInteractor {

    fun fetchClientOrganizations(completion: (clientOrganizations: List<Map<IDPointCertificateRequestField, String>>) -> Unit)
}

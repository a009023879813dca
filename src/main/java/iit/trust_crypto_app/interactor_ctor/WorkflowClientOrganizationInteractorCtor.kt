/*
 * Constructs the two client-organization interactors for a workflow handle and returns each
 * through its domain interface as a new instance.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationSending
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationsFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.workflow_client_organization.WorkflowClientOrganizationSendingInteractor
import idpoint.impl_interactor.workflow_client_organization.WorkflowClientOrganizationsFetchingInteractor

/**
 * The sender receives storage but not process.
 */
fun InfrastructureManagers.makeWorkflowClientOrganizationSending(
    workflowHandle: Int
): WorkflowClientOrganizationSending =
    WorkflowClientOrganizationSendingInteractor(
        workflowHandle, error, request, run, storage
    )

/**
 * The fetcher receives process but not storage, the reverse of the sender above.
 */
fun InfrastructureManagers.makeWorkflowClientOrganizationsFetching(
    workflowHandle: Int
): WorkflowClientOrganizationsFetching =
    WorkflowClientOrganizationsFetchingInteractor(
        workflowHandle, error, process, request, run
    )

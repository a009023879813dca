/*
 * Builds the certificate request use case for one workflow by passing the workflow handle and
 * every factory straight into a CertificateRequestCollaboration, so callers see only the
 * CertificateRequest interface and never the collaboration or its process.
 */
package idpoint.impl_collaboration.certificate_request

import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowDeleting
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationSending
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationsFetching
import idpoint.domain_usecase.certificate_request.CertificateRequest

/**
 * Repository factories take no argument, while each workflow interactor factory takes an Int;
 * CertificateRequestClientDataSubprocess, for one, calls its two with the workflow handle.
 */
fun assembleCertificateRequestUseCase(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowAuthenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
    workflowAuthenticationESIASessionFetchingCtor: (Int) -> AuthenticationESIASessionFetching,
    workflowClientOrganizationsFetchingCtor: (Int) -> WorkflowClientOrganizationsFetching,
    workflowClientOrganizationSendingCtor: (Int) -> WorkflowClientOrganizationSending,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDeletingCtor: (Int) -> WorkflowDeleting,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening
): CertificateRequest {
    // Arguments are positional and must follow the constructor's order; each factory has a
    // distinct return type, so a swap fails to compile rather than wiring the wrong interactor.
    return CertificateRequestCollaboration(
        workflowHandle, infrastructureRepositoryCtor, persistenceRepositoryCtor, workflowAuthenticationESIACodeSendingCtor,
        workflowAuthenticationESIASessionFetchingCtor, workflowClientOrganizationsFetchingCtor, workflowClientOrganizationSendingCtor,
        workflowChainFetchingCtor, workflowDeletingCtor, workflowStateListeningCtor
    )
}

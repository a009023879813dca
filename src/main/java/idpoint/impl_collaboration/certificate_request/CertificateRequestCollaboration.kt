/*
 * Adapts CertificateRequestProcess to the CertificateRequest interface for one workflow. All
 * factories go to a single process instance created with the collaboration, and the operations
 * other than cancel and entity forward to it: refresh becomes updateState, command and close pass
 * through unchanged, and the step observer lives on the process itself. The workflow handle is
 * kept only to build the entity.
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
import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.certificate_request.CertificateRequest
import idpoint.domain_usecase.certificate_request.CertificateRequestCommand
import idpoint.domain_usecase.certificate_request.CertificateRequestStep
import idpoint.impl_collaboration.certificate_request.process.CertificateRequestProcess

class CertificateRequestCollaboration(
    val workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowAuthenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
    workflowAuthenticationESIASessionFetchingCtor: (Int) -> AuthenticationESIASessionFetching,
    workflowClientOrganizationsFetchingCtor: (Int) -> WorkflowClientOrganizationsFetching,
    workflowClientOrganizationSendingCtor: (Int) -> WorkflowClientOrganizationSending,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDeletingCtor: (Int) -> WorkflowDeleting,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening
) : CertificateRequest {

    /**
     * Built once per collaboration and never replaced, so every call below reaches the same
     * process and whatever state it holds.
     */
    private val certificateRequestProcess: CertificateRequestProcess = CertificateRequestProcess(
        workflowHandle, infrastructureRepositoryCtor, persistenceRepositoryCtor, workflowAuthenticationESIACodeSendingCtor,
        workflowAuthenticationESIASessionFetchingCtor, workflowClientOrganizationsFetchingCtor,
        workflowClientOrganizationSendingCtor, workflowChainFetchingCtor, workflowDeletingCtor, workflowStateListeningCtor
    )

    /**
     * Runs the interface's default cancel rather than anything on the process, so the process is
     * not reached through this method.
     */
    override fun cancel() {
        super<CertificateRequest>.cancel()
    }

    /**
     * Computed on each read from workflowHandle; nothing else in this class affects it.
     */
    override val entity: Entity get() = Entity.CertificateRequest(workflowHandle)

    /**
     * No backing field: reads and writes go straight to the process, so an observer set here is
     * the one the process sees, and setting null clears it there.
     */
    override var stepObserver: ((CertificateRequestStep) -> Unit)?
        get() = certificateRequestProcess.stepObserver
        set(value) { certificateRequestProcess.stepObserver = value }

    /**
     * Refresh maps to the process's updateState and adds nothing of its own.
     */
    override fun refresh() { certificateRequestProcess.updateState() }

    override fun command(command: CertificateRequestCommand) { certificateRequestProcess.command(command) }

    /**
     * Closing is delegated whole; any resources the process holds are released there.
     */
    override fun close() { certificateRequestProcess.close() }

}

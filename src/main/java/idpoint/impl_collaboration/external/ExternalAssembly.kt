/*
 * Builds the External use case for one workflow handle by passing every argument unchanged to
 * ExternalCollaboration and returning it through the External interface, so callers depend only on
 * that interface.
 */
package idpoint.impl_collaboration.external

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.external.External

/**
 * Repositories and fetchers arrive as constructor lambdas, not instances, so each component that
 * receives one creates its own object. The per-workflow lambdas take a handle. Arguments are
 * passed by position below, so their order must match the ExternalCollaboration constructor.
 */
fun assembleExternalUseCase(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowChainFetchingCtor: (workflowHandle: Int) -> WorkflowChainFetching,
    workflowEntitySourceCtor: (workflowHandle: Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (workflowHandle: Int) -> WorkflowStateListening,
    presentator: Presentator,
    wizardHandler: ((workflows: IDPointWorkflowsWithWizard) -> Unit)? = null,
): External {
    return ExternalCollaboration(
        workflowHandle,
        infrastructureRepositoryCtor,
        persistenceRepositoryCtor,
        timeWaitingCtor,
        workflowChainFetchingCtor,
        workflowEntitySourceCtor,
        workflowFullInfoFetchingCtor,
        workflowStateListeningCtor,
        presentator,
        wizardHandler,
    )
}

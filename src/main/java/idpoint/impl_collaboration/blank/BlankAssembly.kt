/*
 * Builds the Blank use case for one workflow handle by handing every argument unchanged to the
 * internal BlankCollaboration and returning it as the public Blank interface. Callers pass
 * factories rather than built instances; the collaboration and its process decide when to call
 * them.
 */
package idpoint.impl_collaboration.blank

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.blank.Blank

/**
 * wizardHandler defaults to null and is passed on to the process unchanged. In
 * BlankCompleteSubprocess, whether a completion callback is present decides between emitting
 * BlankStep.Finished and handing the workflow chain to that callback.
 */
fun assembleBlankUseCase(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowEntitySourceCtor: (Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
): Blank =
    BlankCollaboration(
        workflowHandle,
        infrastructureRepositoryCtor,
        persistenceRepositoryCtor,
        workflowChainFetchingCtor,
        workflowEntitySourceCtor,
        workflowFullInfoFetchingCtor,
        workflowStateListeningCtor,
        presentator,
        wizardHandler,
    )

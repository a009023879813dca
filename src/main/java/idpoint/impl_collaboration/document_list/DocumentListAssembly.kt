/*
 * Builds the document-list TaskList by forwarding its factories and presentator to
 * DocumentListCollaboration, which closes the objects they produce.
 */
package idpoint.impl_collaboration.document_list

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.task_list.TaskList

/**
 * Both category factories take an IDPointWorkflowCategory. The source factory also takes a mapper
 * from workflow entities to list-item presentations, and the collaboration supplies that mapper.
 * The presentator is the only ready-made instance passed in rather than a factory.
 */
fun assembleDocumentListUseCase(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    categoryWorkflowListSourceCtor: (IDPointWorkflowCategory, (List<WorkflowItemEntity>) -> List<WorkflowListItemPresentation>) -> WorkflowListSource<WorkflowListItemPresentation>,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    presentator: Presentator
) : TaskList = DocumentListCollaboration(
    categoryWorkflowListFetchingCtor = categoryWorkflowListFetchingCtor,
    categoryWorkflowListSourceCtor = categoryWorkflowListSourceCtor,
    persistenceRepositoryCtor = persistenceRepositoryCtor,
    systemRepositoryCtor = systemRepositoryCtor,
    timeWaitingCtor = timeWaitingCtor,
    presentator = presentator
)

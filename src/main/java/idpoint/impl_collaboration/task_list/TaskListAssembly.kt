/*
 * Builds TaskList use cases backed by TaskListCollaboration. The two factories differ only in
 * which workflow-list source constructor they supply. One takes a mapper from plain workflow
 * entities, and the other takes a mapper from entity-and-Day pairs plus a Day. The slot for the
 * unused kind of source receives null. Every other dependency is forwarded unchanged as a
 * constructor function or, for the presentator, as an instance.
 */
package idpoint.impl_collaboration.task_list

import idpoint.domain.entity.UnionItemEntity
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.entity_source.UnionListSource
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.UnionInfoFetching
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.task_list.TaskList

import iit.trustlib.kotlin.Day

/**
 * Puts the plain source constructor in the first source slot and null in the by-day slot; the
 * remaining arguments pass straight through in the same order.
 */
fun assembleTaskListUseCase(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    categoryWorkflowListSourceCtor: (IDPointWorkflowCategory, (List<WorkflowItemEntity>) -> List<WorkflowListItemPresentation>) -> WorkflowListSource<WorkflowListItemPresentation>,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    unionInfoFetchingCtor: () -> UnionInfoFetching,
    unionListSourceCtor: (((List<UnionItemEntity>) -> List<String>)) -> UnionListSource<String>,
    presentator: Presentator,
): TaskList = TaskListCollaboration(categoryWorkflowListFetchingCtor, categoryWorkflowListSourceCtor,
        null,
        persistenceRepositoryCtor, systemRepositoryCtor, timeWaitingCtor,
        unionInfoFetchingCtor, unionListSourceCtor,
        presentator
)

/**
 * Mirrors assembleTaskListUseCase with the slots swapped: null goes in the plain-source slot and
 * the by-day source constructor fills the second slot.
 */
fun assembleTaskListByDayUseCase(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    categoryWorkflowListByDaySourceCtor: (IDPointWorkflowCategory, (List<Pair<WorkflowItemEntity, Day>>, Day) -> List<WorkflowListItemPresentation>) -> WorkflowListSource<WorkflowListItemPresentation>,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    unionInfoFetchingCtor: () -> UnionInfoFetching,
    unionListSourceCtor: (((List<UnionItemEntity>) -> List<String>)) -> UnionListSource<String>,
    presentator: Presentator,
): TaskList = TaskListCollaboration(categoryWorkflowListFetchingCtor,
        null,
        categoryWorkflowListByDaySourceCtor,
        persistenceRepositoryCtor, systemRepositoryCtor, timeWaitingCtor,
        unionInfoFetchingCtor, unionListSourceCtor,
        presentator
)

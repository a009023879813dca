/*
 * Builds the Folder use case for one union handle by passing every constructor function and the
 * presentator unchanged to FolderCollaboration, so callers depend only on the Folder interface.
 */
package idpoint.impl_collaboration.folder

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain_interactor.entity_source.UnionEntitySource
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.folder.Folder

/**
 * Nothing is constructed here beyond the collaboration itself; the repository, waiting, fetching
 * and list source are created when FolderCollaboration is constructed.
 */
fun assembleFolderUseCase(
    unionHandle: Int,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    unionEntitySourceCtor: (Int) -> UnionEntitySource,
    unionWorkflowListFetchingCtor: (Int) -> WorkflowListFetching,
    unionWorkflowListSourceCtor: (Int, (List<WorkflowItemEntity>) -> List<WorkflowListItemPresentation>)
            -> WorkflowListSource<WorkflowListItemPresentation>,
    presentator: Presentator
): Folder =
    FolderCollaboration(
        unionHandle, systemRepositoryCtor, timeWaitingCtor,
        unionEntitySourceCtor, unionWorkflowListFetchingCtor, unionWorkflowListSourceCtor, presentator
    )

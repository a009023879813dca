/*
 * Builds the UnionList use case by passing every dependency factory and the presentator straight
 * to UnionListCollaboration, so callers get the interface and never see the internal class.
 */
package idpoint.impl_collaboration.union_list

import idpoint.domain.entity.UnionItemEntity
import idpoint.domain_interactor.entity_source.UnionListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.UnionListFetching
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.UnionListItemPresentation
import idpoint.domain_usecase.unionList.UnionList

/**
 * Dependencies arrive as factories rather than instances, and the collaboration and its controller
 * call each of them once while they are being constructed.
 */
fun assembleUnionListUseCase(
    persistenceRepositoryCtor: ()->PersistenceRepository, systemRepositoryCtor: ()->SystemRepository,
    timeWaitingCtor: ()->TimeWaiting,
    unionListFetchingCtor: ()->UnionListFetching,
    unionListSourceCtor: ((List<UnionItemEntity>)->List<UnionListItemPresentation>)->UnionListSource<UnionListItemPresentation>,
    presentator: Presentator
): UnionList = UnionListCollaboration(
    persistenceRepositoryCtor, systemRepositoryCtor, timeWaitingCtor, unionListFetchingCtor,
    unionListSourceCtor, presentator
)

/*
 * Puts two parts behind the UnionList interface. UnionsListController decides when to fetch unions
 * and reports the loading state. A UnionListSource holds the fetched entities mapped to
 * presentation items. When the source reports a new list, the list observer receives it and the
 * controller's completion wait is cut short.
 */
package idpoint.impl_collaboration.union_list

import idpoint.domain.entity.UnionItemEntity
import idpoint.domain_interactor.entity_source.UnionListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.UnionListFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.UnionListItemPresentation
import idpoint.domain_usecase.unionList.UnionList
import idpoint.impl_common.entity.UnionListItemPresentationImpl

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

/**
 * Лист объединений.
 *
 * Отображает сущности UnionItemEntity в UI представление сущности - UnionListItemPresentation.
 */
internal class UnionListCollaboration(
    persistenceRepositoryCtor: ()->PersistenceRepository, systemRepositoryCtor: ()->SystemRepository,
    timeWaitingCtor: ()->TimeWaiting,
    unionListFetchingCtor: ()->UnionListFetching,
    unionListSourceCtor: ((List<UnionItemEntity>)->List<UnionListItemPresentation>)->UnionListSource<UnionListItemPresentation>,
    private val presentator: Presentator
): UnionList {
    /**
     * Created first, and its construction already calls the four repository and workflow
     * factories.
     */
    private val listController = UnionsListController(persistenceRepositoryCtor, systemRepositoryCtor,
            timeWaitingCtor, unionListFetchingCtor)
    // собирает список в презентационном представлении
    private val unionListSource: UnionListSource<UnionListItemPresentation> = unionListSourceCtor {
        // Each entity becomes a UnionListItemPresentationImpl, and all of them share the one
        // presentator.
        list -> list.map { entity -> UnionListItemPresentationImpl(entity, presentator) }
    }

    override val entity: Entity get() = Entity.Unions

    override fun close() {
        listController.close()
        unionListSource.close()
    }

    override fun refresh() {
        // Refresh uses LOAD, which the controller also skips unless the list is deprecated, and
        // nothing happens while the source is not ready to fetch.
        if (! unionListSource.isListFetchReady) return
        listController.load(ListLoadMethod.LOAD)
    }

    override var unionsStateObserver
        get() = listController.stateObserver
        set(newValue) { listController.stateObserver = newValue }

    override fun loadUnions(method: ListLoadMethod) {
        // RELOAD goes through even when the source is not ready, while LOAD and SUBLOAD are
        // dropped in that case.
        if (method != ListLoadMethod.RELOAD) if (! unionListSource.isListFetchReady) return
        listController.load( method )
    }

    override var numberOfUnionsForLoad
        get() = listController.numberOfItemsForLoad
        set(newValue) { listController.numberOfItemsForLoad = newValue }

    override fun setUnionListObserver(newValue: (list: List<UnionListItemPresentation>)->Unit) {
        // Replaces any earlier handler. After passing the list on, it ends the controller's
        // completion wait, so the loading state resets at once.
        unionListSource.listChangedHandler = {
        newValue(unionListSource.list)
        listController.breakLoadCompletion()
    }
    }

    override fun rebuildUnionList(numberOfPrefetchedItems: Int) = unionListSource
        .fetchList(numberOfPrefetchedItems)
}

/*
 * Implements Folder for one union by joining three parts: a FolderWorkflowListController, which
 * decides when to fetch and reports load state; a UnionPresentationImpl, which reports union field
 * changes; and a WorkflowListSource holding the mapped list. The union's list life feeds the
 * controller, and each change to the source's list reaches the observer and ends any completion
 * wait in the controller. Both init blocks run in textual order during construction.
 */
package idpoint.impl_collaboration.folder

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain_interactor.entity_source.UnionEntitySource
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.UnionPresentation
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.folder.Folder
import idpoint.impl_common.entity.UnionPresentationImpl
import idpoint.impl_common.entity.WorkflowListItemPresentationImpl
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription
import java.util.EnumSet

class FolderCollaboration(
    val unionHandle: Int, systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    unionEntitySourceCtor: (Int) -> UnionEntitySource,
    unionWorkflowListFetchingCtor: (Int) -> WorkflowListFetching,
    unionWorkflowListSourceCtor: (Int, (List<WorkflowItemEntity>) -> List<WorkflowListItemPresentation>)
            -> WorkflowListSource<WorkflowListItemPresentation>,
    private val presentator: Presentator
) : Folder {

    private val listController: FolderWorkflowListController
    private val union: UnionPresentationImpl
    private val workflowListSource: WorkflowListSource<WorkflowListItemPresentation>

    /**
     * Identifies this folder by its union handle; a new Entity.Workflows is built on each read.
     */
    override val entity: Entity
        get() =
            Entity.Workflows(unionHandle)

    init {

        listController =
            FolderWorkflowListController(unionHandle, systemRepositoryCtor, timeWaitingCtor, unionWorkflowListFetchingCtor)
        union =
            UnionPresentationImpl(unionHandle, unionEntitySourceCtor, presentator)
    }

    override fun refresh() {

        // Waits until the source is ready to fetch, then asks for LOAD, which the controller skips
        // unless the list is deprecated.
        if (!workflowListSource.isListFetchReady) return
        listController.load(ListLoadMethod.LOAD)
    }

    override var unionObserver: ((UnionPresentation, EnumSet<UnionPresentation.Field>) -> Unit)?
        get() = union.fieldsChangedObserver
        set(newValue) {
            union.fieldsChangedObserver = newValue
        }

    override var workflowsStateObserver: ((ListStateDescription) -> Unit)?
        get() = listController.stateObserver
        set(newValue) {
            listController.stateObserver = newValue
        }

    override fun loadWorkflows(method: ListLoadMethod) {
        // RELOAD is passed on even before the source is ready to fetch; every other method waits
        // for isListFetchReady.
        if (method != ListLoadMethod.RELOAD && !workflowListSource.isListFetchReady) return
        listController.load(method)
    }

    override var numberOfWorkflowsForLoad: Int
        get() = listController.numberOfItemsForLoad
        set(newValue) {
            listController.numberOfItemsForLoad = newValue
        }

    override fun setWorkflowListObserver(newValue: (List<WorkflowListItemPresentation>) -> Unit) {
        // The current list is read from the source, and after the observer runs any completion
        // wait in the controller is ended, so the state turns regular once the list changes.
        workflowListSource.listChangedHandler = {
            newValue.invoke(workflowListSource.list)
            listController.breakLoadCompletion()
        }
    }

    override fun rebuildWorkflowsList(numberOfPrefetchedItems: Int) {
        workflowListSource.fetchList(numberOfPrefetchedItems)
    }

    override fun close() {
        listController.close()
        union.close()
        workflowListSource.close()
    }

    init {
        // Wraps each entity in a WorkflowListItemPresentationImpl with the shared presentator,
        // keeping order and size.
        workflowListSource = unionWorkflowListSourceCtor(unionHandle) { list ->
            val result = ArrayList<WorkflowListItemPresentation>(list.size)

            for (entity in list) {
                val presentation = WorkflowListItemPresentationImpl(entity, presentator)
                result.add(presentation)
            }

            result
        }

        // The controller uses each list life from the union to decide whether LOAD or SUBLOAD is
        // needed.
        union.workflowListObserver = listController::setWorkflowListLife
    }
}

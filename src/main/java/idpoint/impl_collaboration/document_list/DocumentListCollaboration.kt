/*
 * Adapts a document-category workflow list to the TaskList interface by pairing two parts.
 * DocumentListController decides whether and how to fetch, and it reports list state. The
 * WorkflowListSource holds the mapped items and reports changes. When the source list changes, the
 * handler pushes the new list to the caller and tells the controller to end its post-load wait, so
 * the state returns to regular. close releases both parts.
 */
package idpoint.impl_collaboration.document_list

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.task_list.TaskList
import idpoint.impl_common.entity.WorkflowListItemPresentationImpl

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListLoadMethod.LOAD
import iit.trustlib.kotlin.ListLoadMethod.RELOAD
import iit.trustlib.kotlin.ListStateDescription

internal class DocumentListCollaboration(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    categoryWorkflowListSourceCtor: (IDPointWorkflowCategory, (List<WorkflowItemEntity>) -> List<WorkflowListItemPresentation>) -> WorkflowListSource<WorkflowListItemPresentation>,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    private val presentator: Presentator
) : TaskList {

    private val listController = DocumentListController(
        categoryWorkflowListFetchingCtor = categoryWorkflowListFetchingCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        systemRepositoryCtor = systemRepositoryCtor,
        timeWaitingCtor = timeWaitingCtor
    )
    private val workflowListSource = categoryWorkflowListSourceCtor(
        IDPointWorkflowCategory.DOCUMENT
    ) {
        // Each workflow entity is wrapped with the shared presentator, so every fetched entity
        // becomes one presentation, in the same order.
        it.map { WorkflowListItemPresentationImpl(it, presentator) }
    }

    override var taskListTitleObserver: ((String) -> Unit)? = null

    override var tasksFilterObserver: ((IDPointWorkflowFilter) -> Unit)? = null

    override fun close() {
        listController.close()
        workflowListSource.close()
    }

    override val entity: Entity get() = Entity.Documents

    override fun refresh() {
        // Refresh issues a LOAD, which the controller skips unless the list is deprecated. Nothing
        // happens until the source reports it is ready to fetch.
        if (!workflowListSource.isListFetchReady) return
        listController.loadList(method = LOAD)
    }

    /**
     * Setting this goes through the controller setter, which immediately invokes the new observer
     * with the current state.
     */
    override var tasksStateObserver: ((ListStateDescription) -> Unit)?
        get() = listController.stateObserver
        set(value) { listController.stateObserver = value }

    override fun loadTasks(method: ListLoadMethod) {
        // Only RELOAD bypasses the readiness check. LOAD and SUBLOAD wait for the source, as
        // refresh does.
        if ((method != RELOAD) && !workflowListSource.isListFetchReady) return
        listController.loadList(method = method)
    }

    override var numberOfTasksForLoad: Int
        get() = listController.numberOfItemsForLoad
        set(value) { listController.numberOfItemsForLoad = value }

    override fun setTaskListObserver(newValue: (List<WorkflowListItemPresentation>) -> Unit) {
        // Replaces any earlier handler, so only the most recent observer receives lists.
        workflowListSource.listChangedHandler = {
            newValue(workflowListSource.list)
            listController.breakLoadCompletion()
        }
    }

    override fun rebuildTaskList(numberOfPrefetchedItems: Int) {
        workflowListSource.fetchList(numberOfPrefetchedItems)
    }

    override fun updateTasksFilter(newValue: IDPointWorkflowFilter) {}
}

/*
 * Implements the task list use case by combining three parts: a controller for load state and the
 * filter, a controller for the title, and a workflow source that turns task workflow entities into
 * presentation items. Load requests go to the list controller, but LOAD and SUBLOAD are dropped
 * until the source reports isListFetchReady. When the source reports a changed list, the
 * registered observer receives the list and the controller ends its pending load completion. The
 * three parts share no state and are linked only through these calls; close releases all of them.
 */
package idpoint.impl_collaboration.task_list

import idpoint.domain.entity.UnionItemEntity
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_interactor.entity_source.UnionListSource
import idpoint.domain_interactor.entity_source.WorkflowListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.UnionInfoFetching
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_presentation.common.CalendarDay
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.task_list.TaskList
import idpoint.impl_common.entity.WorkflowListItemPresentationImpl
import idpoint.impl_common.helper.toCalendarPeriod

import iit.trustlib.kotlin.Day
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

/**
 * Every constructor argument is a factory, and each one is invoked with the TASK category where it
 * takes one.
 */
class TaskListCollaboration(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    categoryWorkflowListSourceCtor: ((IDPointWorkflowCategory,
        (List<WorkflowItemEntity>) -> List<WorkflowListItemPresentation>) -> WorkflowListSource<WorkflowListItemPresentation>)?,
    categoryWorkflowListByDaySourceCtor: ((IDPointWorkflowCategory,
        (List<Pair<WorkflowItemEntity, Day>>, Day) -> List<WorkflowListItemPresentation>) ->
    WorkflowListSource<WorkflowListItemPresentation>)?,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    unionInfoFetchingCtor: () -> UnionInfoFetching,
    unionListSourceCtor: ((List<UnionItemEntity>) -> List<String>) -> UnionListSource<String>,
    private val presentator: Presentator,
) : TaskList {
    private val listController = TaskListController(
        categoryWorkflowListFetchingCtor = categoryWorkflowListFetchingCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        systemRepositoryCtor = systemRepositoryCtor,
        timeWaitingCtor = timeWaitingCtor,
        unionInfoFetchingCtor = unionInfoFetchingCtor,
    )

    private val titleController = TaskListTitleController(
        unionListSourceCtor = unionListSourceCtor,
        presentator = presentator,
    )

    /**
     * The by-day source is preferred. If it is given, each item gets a calendarDay built from its
     * own day and that day's period relative to todayDay. Otherwise the plain source is used, and
     * if both factories are null the !! throws NullPointerException while the object is being
     * built.
     */
    private val workflowListSource = run {
        val workflowListItemByDaySourceCtor = categoryWorkflowListByDaySourceCtor?.let { ctor ->
            ctor(IDPointWorkflowCategory.TASK) { it, todayDay ->
                it.map {
                    WorkflowListItemPresentationImpl(entity = it.first, presentator = presentator).apply {
                        calendarDay = CalendarDay(it.second, it.second.toCalendarPeriod(todayDay))
                    }
                }
            }
        }

        workflowListItemByDaySourceCtor ?: categoryWorkflowListSourceCtor!!(IDPointWorkflowCategory.TASK) {
            it.map {
                WorkflowListItemPresentationImpl(entity = it, presentator = presentator)
            }
        }
    }

    override val entity get() = Entity.Tasks

    /**
     * LOAD is passed on only when the source is ready, and the controller still ignores it unless
     * the list is deprecated, a load is already running, or a fetch failed recently.
     */
    override fun refresh() {
        if (!workflowListSource.isListFetchReady) { return }
        listController.loadList(ListLoadMethod.LOAD)
    }

    override var tasksStateObserver: ((ListStateDescription) -> Unit)?
        get() = listController.stateObserver
        set(value) { listController.stateObserver = value }

    override fun loadTasks(method: ListLoadMethod) {
        // RELOAD skips the readiness check because the controller cancels any running work first;
        // LOAD and SUBLOAD wait until the source can fetch.
        if (method != ListLoadMethod.RELOAD && !workflowListSource.isListFetchReady) { return }
        listController.loadList(method)
    }

    override var numberOfTasksForLoad: Int
        get() = listController.numberOfItemsForLoad
        set(value) { listController.numberOfItemsForLoad = value }

    override var tasksFilterObserver: ((IDPointWorkflowFilter) -> Unit)?
        get() = listController.filterObserver
        set(value) { listController.filterObserver = value }

    override fun updateTasksFilter(newValue: IDPointWorkflowFilter) {
        listController.updateFilter(newValue)
    }

    override fun setTaskListObserver(newValue: (List<WorkflowListItemPresentation>) -> Unit) {
        // Assigning the handler replaces any earlier one. Calling breakLoadCompletion after
        // delivering the list ends the wait that follows a non-empty fetch, so the state goes back
        // to REGULAR as soon as the items arrive instead of when the timer fires.
        workflowListSource.listChangedHandler = {
            newValue(workflowListSource.list)

            listController.breakLoadCompletion()
        }
    }

    /**
     * Refills the presentation list from the source, passing the prefetch count straight through.
     */
    override fun rebuildTaskList(numberOfPrefetchedItems: Int) {
        workflowListSource.fetchList(numberOfPrefetchedItems)
    }

    override var taskListTitleObserver: ((String) -> Unit)?
        get() = titleController.titleObserver
        set(value) { titleController.titleObserver = value }

    /**
     * The list controller closes first, so its fetches and timer stop before the source they feed
     * into is closed.
     */
    override fun close() {
        listController.close()
        titleController.close()
        workflowListSource.close()
    }
}

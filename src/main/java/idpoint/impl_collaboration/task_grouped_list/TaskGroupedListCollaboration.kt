/*
 * Presents dated tasks (category TASK_DATED) as a list grouped by day. TaskGroupedListController
 * handles loading, page size, filtering and state reporting. A WorkflowListSource turns entities
 * paired with their days into presentations through toGroupedByDayPresentation. The two meet in
 * setWorkflowListObserver: when the source's list changes, the observer gets the whole list and
 * the controller's pending load is ended. Loads other than RELOAD wait until the source reports
 * isListFetchReady.
 */
package idpoint.impl_collaboration.task_grouped_list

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
import idpoint.domain_usecase.task_grouped_list.TaskGroupedList

import iit.trustlib.kotlin.Day
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

/**
 * Процесс вывода списка задач, сгруппированного по дате напоминания
 * @property listController TaskGroupedListController - адаптер вывода списка
 * @property workflowListSource WorkflowListSource<WorkflowListItemPresentation> - ретранслятор списка задач
 * @property presentator Presentator - представитель бизнес-логики
 */
class TaskGroupedListCollaboration(
    categoryWorkflowListFetchingCtor: (category: IDPointWorkflowCategory) -> WorkflowListFetching,
    categoryWorkflowListSourceCtor: (
        category: IDPointWorkflowCategory,
        entityBuilder: (
            List<Pair<WorkflowItemEntity, Day>>,
            today: Day
        ) -> List<WorkflowListItemPresentation>
    ) -> WorkflowListSource<WorkflowListItemPresentation>,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    private val presentator: Presentator
) : TaskGroupedList {

    /**
     * Identifies this use case as Entity.TasksSorted.
     */
    override val entity: Entity = Entity.TasksSorted

    /**
     * Owns the fetching, persistence, system and time-waiting interactors. The observer and count
     * properties below simply forward to it.
     */
    private val listController = TaskGroupedListController(
        categoryWorkflowListFetchingCtor = categoryWorkflowListFetchingCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        systemRepositoryCtor = systemRepositoryCtor,
        timeWaitingCtor = timeWaitingCtor
    )

    /**
     * The builder lambda receives tasks paired with their reminder days and today's day. It
     * returns the list with day headers inserted, using the presentator captured from the
     * constructor.
     */
    private val workflowListSource: WorkflowListSource<WorkflowListItemPresentation> = categoryWorkflowListSourceCtor(
        IDPointWorkflowCategory.TASK_DATED
    ) { tasksWithDays, today ->
        tasksWithDays.toGroupedByDayPresentation(
            today = today,
            presentator = presentator
        )
    }

    /**
     * Releases both owned objects, the controller first and then the source.
     */
    override fun close() {
        listController.close()
        workflowListSource.close()
    }

    /**
     * Обновить список заявок
     */
    override fun refresh() {
        // Skipped while the source is not ready. Unlike loadTasks, it always requests LOAD.
        if (!workflowListSource.isListFetchReady) return
        listController.loadList(ListLoadMethod.LOAD)
    }

    // ------------------------------------------------------
    // Управление возвратом списка задач по мере готовности
    // ------------------------------------------------------

    override var tasksStateObserver: ((ListStateDescription) -> Unit)?
        get() = listController.stateObserver
        set(value) { listController.stateObserver = value }

    /**
     * Поступил запрос на загрузку списка задач
     * @param method ListLoadMethod - способ перезагрузки
     */
    override fun loadTasks(method: ListLoadMethod) {
        // RELOAD is let through even if the source is not ready. For example, loadTasks(RELOAD)
        // reaches loadList(RELOAD), but loadTasks(LOAD) returns early until isListFetchReady is
        // true.
        if ((method != ListLoadMethod.RELOAD) && !workflowListSource.isListFetchReady) return
        listController.loadList(method)
    }

    /**
     * Page size for loading, stored in the controller.
     */
    override var numberOfTasksForLoads: Int
        get() = listController.numberOfItemsForLoads
        set(value) { listController.numberOfItemsForLoads = value }

    // Управление фильтрацией

    override var tasksFilterObserver: ((IDPointWorkflowFilter) -> Unit)?
        get() = listController.filterObserver
        set(value) { listController.filterObserver = value }

    /**
     * The controller applies the filter and reports it through tasksFilterObserver.
     */
    override fun updateTasksFilter(newValue: IDPointWorkflowFilter) =
        listController.updateFilter(newValue)

    // Установка обработчиков

    override fun setWorkflowListObserver(newValue: (list: List<WorkflowListItemPresentation>) -> Unit) {
        // Replaces any earlier handler. The observer receives the source's current list first, and
        // only then is breakLoadCompletion called on the controller.
        workflowListSource.listChangedHandler = {
            newValue(workflowListSource.list)
            listController.breakLoadCompletion()
        }
    }

    /**
     * Delegated to the source, which is passed the number of items already prefetched.
     */
    override fun rebuildWorkflowList(numberOfPrefetchedItems: Int) =
        workflowListSource.fetchList(numberOfPrefetchedItems)

}

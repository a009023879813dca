/*
 * Tracks the loading state of the task list, decides whether a load request may start, and mirrors
 * the persisted list life and filter to observers. isReloadList carries the state: null means
 * idle, true means reloading, and false means loading more. listState turns it into a
 * ListStateDescription together with the deprecation flag computed from life. After a fetch that
 * returns items, the busy state is kept until a timeWaiting callback runs or breakLoadCompletion
 * is called. life and filter are lateinit and are set only by the persistence observers registered
 * in init, so reading the state or setting the filter observer depends on those observers having
 * delivered a value.
 */
package idpoint.impl_collaboration.task_list

import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.UnionInfoFetching
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.impl_common.helper.isListDeprecated
import idpoint.impl_common.helper.isListFailedLoadingRecently

import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription

class TaskListController(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    unionInfoFetchingCtor: () -> UnionInfoFetching,
) : AutoCloseable {
    private val categoryWorkflowListFetching: WorkflowListFetching
    private val unionInfoFetching: UnionInfoFetching
    private val persistenceRepository: PersistenceRepository
    private val systemRepository: SystemRepository
    private val timeWaiting: TimeWaiting

    /**
     * Registration handles returned by the persistence repository; closing them in close() stops
     * the callbacks.
     */
    private val listLifeObserver: AutoCloseable
    private val listFilterObserver: AutoCloseable

    init {
        categoryWorkflowListFetching = categoryWorkflowListFetchingCtor(IDPointWorkflowCategory.TASK)
        // Errors from fetching union info are always handled silently.
        unionInfoFetching = unionInfoFetchingCtor().apply { isSilentErrorHandling = true }
        persistenceRepository = persistenceRepositoryCtor()
        systemRepository = systemRepositoryCtor()
        timeWaiting = timeWaitingCtor()

        // While a load is running, life changes are stored but not reported, because the loading
        // path reports the state when it finishes.
        listLifeObserver = persistenceRepository.addTasksLifeObserver { life = it
            if (isReloadList != null) { return@addTasksLifeObserver }
            stateObserver?.invoke(listState)
        }
        // updateFilter sets selfChangingFilter, so the filter it writes is not echoed back to
        // filterObserver.
        listFilterObserver = persistenceRepository.addTasksFilterObserver { filter = it
            if (selfChangingFilter) { return@addTasksFilterObserver }
            filterObserver?.invoke(it)
        }
    }

    private lateinit var life: ListLife
    /**
     * null = idle, true = RELOAD in progress, false = SUBLOAD or LOAD in progress.
     */
    private var isReloadList: Boolean? = null
    /**
     * True only between a fetch that returned items and the moment the timer fires or
     * breakLoadCompletion cuts the wait short.
     */
    private var isLoadingListCompletion = false
    /**
     * Set to systemRepository.timestamp when a fetch returns null, and cleared by success, RELOAD
     * or a filter change; it throttles LOAD and SUBLOAD.
     */
    private var lastFailedListFetchingTime: Long? = null

    private val listState: ListStateDescription get() {
        val isDeprecated = systemRepository.isListDeprecated(life)
        return when (isReloadList) {
            null -> ListStateDescription(ListState.REGULAR, isDeprecated)
            true -> ListStateDescription(ListState.RELOADING, isDeprecated)
            false -> ListStateDescription(ListState.SUBLOADING, isDeprecated)
        }
    }

    /**
     * Setting an observer reports the current state to it right away.
     */
    var stateObserver: ((ListStateDescription) -> Unit)? = null
        set(value) { field = value; value?.invoke(listState) }

    /**
     * Marks the completion as pending and schedules a callback that returns the controller to idle
     * and reports REGULAR; breakLoadCompletion cancels this timer when list data arrives first.
     */
    private fun beginLoadingCompletion() {
        isLoadingListCompletion = (isReloadList != null) && isLoadingListCompletion

        isLoadingListCompletion = true
        timeWaiting.isActive
        timeWaiting.async(true) {
            isLoadingListCompletion = (isReloadList != null) && isLoadingListCompletion

            isLoadingListCompletion = false
            isReloadList = null
            stateObserver?.invoke(listState)
        }
    }

    /**
     * RELOAD always proceeds, after cancelling all work and clearing the flags. LOAD and SUBLOAD
     * return early when a load is running or a fetch failed recently. LOAD also returns early when
     * the list is not deprecated, and SUBLOAD when life.allLoads is true. For example, a LOAD
     * issued right after a null result is dropped while isListFailedLoadingRecently holds.
     */
    fun loadList(method: ListLoadMethod) {
        when (method) {
            ListLoadMethod.RELOAD -> {
                categoryWorkflowListFetching.cancel()
                unionInfoFetching.cancel()
                timeWaiting.cancel()

                isReloadList = null
                isLoadingListCompletion = false
                lastFailedListFetchingTime = null
            }
            ListLoadMethod.SUBLOAD,
            ListLoadMethod.LOAD,
            -> {
                if (isReloadList != null) { return }

                lastFailedListFetchingTime?.let { if (systemRepository.isListFailedLoadingRecently(it)) { return } }

                if (method == ListLoadMethod.LOAD && !systemRepository.isListDeprecated(life)) { return }

                if (method == ListLoadMethod.SUBLOAD && life.allLoads) { return }
            }
        }

        if (!categoryWorkflowListFetching.isActive) { timeWaiting.isActive }
        // Union info is refreshed for LOAD and RELOAD but not for paging, and only if no union
        // fetch is already running.
        if (method != ListLoadMethod.SUBLOAD && !unionInfoFetching.isActive) { unionInfoFetching.fetchInfo {  } }
        isReloadList = method == ListLoadMethod.RELOAD

        // Fetch errors are surfaced only for an explicit RELOAD.
        categoryWorkflowListFetching.isSilentErrorHandling = !(isReloadList == true)
        // A null result counts as a failure and records the time. A non-empty result enters the
        // completion wait. Null and empty results both return to idle at once.
        categoryWorkflowListFetching.fetchWorkflows(nextPage = method == ListLoadMethod.SUBLOAD) {
            lastFailedListFetchingTime = if (it == null) { systemRepository.timestamp } else { null }

            if (it != null && it.isNotEmpty()) { beginLoadingCompletion(); return@fetchWorkflows }

            isReloadList = null
            stateObserver?.invoke(listState)
        }

        // Reports RELOADING or SUBLOADING right after the fetch starts; the callback reports again
        // when it finishes.
        stateObserver?.invoke(listState)
    }

    /**
     * Has no effect unless a completion wait is pending.
     */
    fun breakLoadCompletion() {
        if (!isLoadingListCompletion) { return }

        isLoadingListCompletion = false
        timeWaiting.cancel()
        isReloadList = null
        stateObserver?.invoke(listState)
    }

    var numberOfItemsForLoad: Int
        get() = categoryWorkflowListFetching.numberOfWorkflowsForLoad
        set(value) { categoryWorkflowListFetching.numberOfWorkflowsForLoad = value }

    private lateinit var filter: IDPointWorkflowFilter
    private var selfChangingFilter = false
    var filterObserver: ((IDPointWorkflowFilter) -> Unit)? = null
        set(value) { field = value; value?.invoke(filter) }

    /**
     * An equal filter is ignored. Otherwise the controller cancels the fetch and the timer, resets
     * the load state and the failure throttle, writes the new filter to persistence with the echo
     * suppressed, and then reports the idle state.
     */
    fun updateFilter(newValue: IDPointWorkflowFilter) {
        if (newValue == filter) { return }

        categoryWorkflowListFetching.cancel()
        timeWaiting.cancel()
        isReloadList = null
        isLoadingListCompletion = false
        lastFailedListFetchingTime = null

        selfChangingFilter = true
        persistenceRepository.updateTasksFilter(newValue)
        selfChangingFilter = false

        if (isReloadList != null) { return }
        stateObserver?.invoke(listState)
    }

    override fun close() {
        listLifeObserver.close()
        listFilterObserver.close()
        categoryWorkflowListFetching.close()
        timeWaiting.close()
        unionInfoFetching.close()
    }
}

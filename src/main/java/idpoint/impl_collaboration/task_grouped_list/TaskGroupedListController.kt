/*
 * Drives the loading state of the dated-task list. It holds a workflow fetcher for the TASK_DATED
 * category and watches the persisted list life and filter through two persistence-repository
 * observers. After each relevant change it reports a ListStateDescription to stateObserver. A load
 * moves the state from REGULAR to RELOADING or SUBLOADING, and a non-empty result keeps that state
 * until a TimeWaiting callback or breakLoadCompletion returns it to REGULAR. Filter changes go
 * through updateFilter, which cancels any load before persisting the new filter, and close
 * releases both observers, the fetcher and the waiter.
 */
package idpoint.impl_collaboration.task_grouped_list

import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.impl_common.helper.isListDeprecated
import idpoint.impl_common.helper.isListFailedLoadingRecently

import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription

//- A controller that exposes all of the needed logic:
//- Dependency injection;
//- Loading list items;
//- Managing the updating filter;
//- Managing the list´s state observer.
class TaskGroupedListController(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting
) : AutoCloseable {

    //- Public properties for observation.
    var stateObserver: ((ListStateDescription) -> Unit)? = null
        set(value) {
            field = value
            // Pushes the current state at once, so a new observer does not have to wait for the
            // next change. listState reads the lateinit listLife, so the life observer must
            // already have delivered a value.
            value?.invoke(listState)
        }
    var filterObserver: ((IDPointWorkflowFilter) -> Unit)? = null
        set(value) {
            field = value
            // Same immediate push for the filter; it reads the lateinit listFilter, which the
            // filter observer sets.
            value?.invoke(listFilter)
        }
    /**
     * Reads and writes the fetcher's own value; nothing is stored in this controller.
     */
    var numberOfItemsForLoads: Int
        get() = categoryWorkflowListFetching.numberOfWorkflowsForLoad
        set(value) { categoryWorkflowListFetching.numberOfWorkflowsForLoad = value }

    /*------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    -               Properties, init.
    ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
    private val categoryWorkflowListFetching: WorkflowListFetching
    private val persistenceRepository: PersistenceRepository
    private val systemRepository: SystemRepository
    private val timeWaiting: TimeWaiting
    private lateinit var listLife: ListLife
    /**
     * null means idle, true means a reload and false means a load or subload. It stays set through
     * the completion wait, which is why loadList treats any non-null value as busy.
     */
    private var isReloadList: Boolean? = null
    /**
     * Set from systemRepository.timestamp when a fetch returns null. While
     * isListFailedLoadingRecently holds for it, LOAD and SUBLOAD are refused.
     */
    private var lastFailedListFetchingTime: Long? = null
    /**
     * True only between a non-empty fetch result and the end of the wait or a call to
     * breakLoadCompletion.
     */
    private var isLoadingListCompletion: Boolean = false
    private val listFilterObserver: AutoCloseable
    private val listLifeObserver: AutoCloseable
    private lateinit var listFilter: IDPointWorkflowFilter
    /**
     * Raised only while updateTasksDatedFilter runs, so the filter observer stores the new value
     * without echoing it back to filterObserver.
     */
    private var selfChangingFilter = false

    init {
        this.categoryWorkflowListFetching = categoryWorkflowListFetchingCtor(IDPointWorkflowCategory.TASK_DATED)
        this.persistenceRepository = persistenceRepositoryCtor()
        this.systemRepository = systemRepositoryCtor()
        this.timeWaiting = timeWaitingCtor()
        // While a load runs, a life change is stored but not reported; the state is reported once
        // the load ends.
        this.listLifeObserver = persistenceRepository.addTasksDatedLifeObserver { listLife = it
            if (isReloadList == null) stateObserver?.invoke(listState)
        }
        this.listFilterObserver = persistenceRepository.addTasksDatedFilterObserver {
            listFilter = it
            if (selfChangingFilter) return@addTasksDatedFilterObserver
            filterObserver?.invoke(it)
        }
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    -               AutoCloseable.
    ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
    override fun close() {
        // The observers are closed first, so persistence callbacks stop reaching this controller
        // before the fetcher and the waiter are released.
        listLifeObserver.close()
        listFilterObserver.close()
        categoryWorkflowListFetching.close()
        timeWaiting.close()
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    -               Handling the list´s state observation.
    ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
    private val listState get() = run {
        val isDeprecated = systemRepository.isListDeprecated(listLife)
        val isReloadList = isReloadList
        // For example, isReloadList false with a deprecated life gives (SUBLOADING, true), so LOAD
        // and SUBLOAD look the same to observers.
        when (isReloadList) {
            null -> ListStateDescription(ListState.REGULAR, isDeprecated)
            else -> ListStateDescription(when (isReloadList) { true -> ListState.RELOADING else -> ListState.SUBLOADING }, isDeprecated)
        }
    }
    private fun beginLoadingCompletion() {
        isLoadingListCompletion = true
        timeWaiting.isActive
        // This is the completion phase: the list keeps its loading state until this callback runs
        // and then falls back to REGULAR.
        timeWaiting.async(true) {
            isLoadingListCompletion = false
            isReloadList = null
            stateObserver?.invoke(listState)
        }
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    -               Loading list and completion.
    ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
    fun loadList(method: ListLoadMethod) {
        when (method) {
            // RELOAD always proceeds. It drops any running fetch, any completion wait and the
            // failure throttle before starting over.
            ListLoadMethod.RELOAD -> {
                categoryWorkflowListFetching.cancel()
                timeWaiting.cancel()
                isReloadList = null
                isLoadingListCompletion = false
                lastFailedListFetchingTime = null
            }
            else -> {
                // Guards for LOAD and SUBLOAD, checked in order: a load is already busy, a fetch
                // failed recently, a LOAD finds the list not deprecated, or a SUBLOAD finds every
                // item already loaded.
                if (isReloadList != null) return
                lastFailedListFetchingTime?.let { when (systemRepository.isListFailedLoadingRecently(it)) { true -> return else -> {} } }
                if (method == ListLoadMethod.LOAD && !systemRepository.isListDeprecated(listLife)) return
                if (method == ListLoadMethod.SUBLOAD && listLife.allLoads) return
            }
        }
        if (!categoryWorkflowListFetching.isActive) timeWaiting.isActive
        // For example, LOAD sets false and is reported as SUBLOADING; only RELOAD sets true.
        isReloadList = method == ListLoadMethod.RELOAD
        // Errors from LOAD and SUBLOAD are handled silently; only a reload turns silent handling
        // off.
        categoryWorkflowListFetching.isSilentErrorHandling = isReloadList != true
        // A null result records the failure time and any list clears it. A non-empty list enters
        // the completion wait, while an empty or null result returns the state to REGULAR straight
        // away.
        categoryWorkflowListFetching.fetchWorkflows(method == ListLoadMethod.SUBLOAD) {
            when (it) {
                null -> { lastFailedListFetchingTime = systemRepository.timestamp }
                else -> lastFailedListFetchingTime = null
            }
            if (!it.isNullOrEmpty()) return@fetchWorkflows beginLoadingCompletion()
            isReloadList = null
            stateObserver?.invoke(listState)
        }
        // Reports the loading state once the fetch has been started.
        stateObserver?.invoke(listState)
    }
    fun breakLoadCompletion() {
        // Does nothing outside the completion phase, so it cannot cut short a fetch that is still
        // running.
        if (isLoadingListCompletion == false) return
        isLoadingListCompletion = false
        timeWaiting.cancel()
        isReloadList = null
        stateObserver?.invoke(listState)
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    -               Updating filter.
    ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
    fun updateFilter(newValue: IDPointWorkflowFilter) {
        // Equal filters are ignored. The comparison reads the lateinit listFilter, which the
        // filter observer must already have set.
        if (newValue == listFilter) return
        // Any load in progress belongs to the old filter, so it is cancelled and all load state is
        // reset, including the failure throttle.
        categoryWorkflowListFetching.cancel()
        timeWaiting.cancel()
        isReloadList = null
        isLoadingListCompletion = false
        lastFailedListFetchingTime = null
        selfChangingFilter = true
        persistenceRepository.updateTasksDatedFilter(newValue)
        selfChangingFilter = false
        // If a callback during the update started a load, loadList has already reported its state,
        // so no second report is sent.
        if (isReloadList != null) return
        stateObserver?.invoke(listState)
    }
}

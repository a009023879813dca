/*
 * Decides when workflows for one union are fetched and reports a ListStateDescription to one
 * observer. A load runs a fetch and then a timed completion phase; isReloadList is null when idle,
 * true during a reload and false during any other load.
 */
package idpoint.impl_collaboration.folder

import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.impl_common.helper.isListDeprecated
import idpoint.impl_common.helper.isListFailedLoadingRecently
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription

class FolderWorkflowListController(
    unionHandle: Int,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting,
    unionWorkflowListFetchingCtor: (Int) -> WorkflowListFetching
) : AutoCloseable {

    private val systemRepository: SystemRepository
    private val timeWaiting: TimeWaiting
    private val unionWorkflowListFetching: WorkflowListFetching

    private var listLife = ListLife()

    private var isReloadList: Boolean? = null
    /**
     * Set by a failed fetch and cleared by a later fetch result or a reload; while it is recent it
     * blocks non-reload loads.
     */
    private var lastFailedListFetchingTime: Long? = null

    private var isLoadingListCompletion = false

    var stateObserver: ((ListStateDescription) -> Unit)? = null
        set(newValue) {
            // A new observer gets the current state at once; setting null invokes nothing.
            field = newValue
            newValue?.invoke(listState)
        }

    private val listState: ListStateDescription
        get() {
            val isListDeprecated = systemRepository.isListDeprecated(listLife)
            // For example, a LOAD sets isReloadList to false and is reported as SUBLOADING.
            return if (isReloadList != null)
                ListStateDescription(
                    if (isReloadList == true) ListState.RELOADING else ListState.SUBLOADING,
                    isListDeprecated
                )
            else
                ListStateDescription(ListState.REGULAR, isListDeprecated)
        }

    init {
        systemRepository = systemRepositoryCtor()
        timeWaiting = timeWaitingCtor()
        unionWorkflowListFetching = unionWorkflowListFetchingCtor(unionHandle)
    }

    override fun close() {
        timeWaiting.close()
        unionWorkflowListFetching.close()
    }

    var numberOfItemsForLoad: Int
        get() = unionWorkflowListFetching.numberOfWorkflowsForLoad
        set(newValue) {
            unionWorkflowListFetching.numberOfWorkflowsForLoad = newValue
        }

    fun setWorkflowListLife(newValue: ListLife) {
        listLife = newValue
        // During a load the new life is stored but not reported; the report at the end of the load
        // uses it.
        if (isReloadList != null) return
        stateObserver?.invoke(listState)
    }

    fun load(method: ListLoadMethod) {
        // RELOAD cancels any fetch or wait and clears all load state, so it always proceeds; other
        // methods stop while a load runs, after a recent failure, for LOAD if the list is not
        // deprecated, or for SUBLOAD once all loads are done.
        if (method == ListLoadMethod.RELOAD) {
            unionWorkflowListFetching.cancel()
            timeWaiting.cancel()
            isReloadList = null
            isLoadingListCompletion = false
            lastFailedListFetchingTime = null
        } else {
            if (isReloadList != null) return
            lastFailedListFetchingTime?.run {
                if (systemRepository.isListFailedLoadingRecently(this)) return
            }
            if (method == ListLoadMethod.LOAD && !systemRepository.isListDeprecated(listLife)) return
            if (method == ListLoadMethod.SUBLOAD && listLife.allLoads) return
        }

        assert(!unionWorkflowListFetching.isActive && !timeWaiting.isActive)
        isReloadList = method == ListLoadMethod.RELOAD
        // Error handling is silent for every load except a reload.
        unionWorkflowListFetching.isSilentErrorHandling = isReloadList != true
        // A null result means failure and records its time; a null or empty result ends the load,
        // while any workflows start the completion phase.
        unionWorkflowListFetching.fetchWorkflows(method == ListLoadMethod.SUBLOAD) { workflows ->
            lastFailedListFetchingTime =
                if (workflows == null) systemRepository.timestamp else null
            if (workflows.isNullOrEmpty()) {
                isReloadList = null
                stateObserver?.invoke(listState)
            } else {
                beginLoadingCompletion()
            }
        }
        stateObserver?.invoke(listState)
    }

    fun breakLoadCompletion() {
        // Outside the completion phase, list changes leave the state unchanged.
        if (!isLoadingListCompletion) return

        isLoadingListCompletion = false
        timeWaiting.cancel()
        isReloadList = null

        stateObserver?.invoke(listState)
    }

    private fun beginLoadingCompletion() {
        assert(isReloadList != null && !isLoadingListCompletion)
        isLoadingListCompletion = true

        assert(!timeWaiting.isActive)
        // When the wait finishes the load ends and the regular state is reported, unless a reload
        // or breakLoadCompletion cancelled it first.
        timeWaiting.async(true) {
            assert(isReloadList != null && isLoadingListCompletion)
            isLoadingListCompletion = false
            isReloadList = null
            stateObserver?.invoke(listState)
        }
    }
}

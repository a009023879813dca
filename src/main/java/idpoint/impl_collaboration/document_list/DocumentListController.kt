/*
 * Decides when the document workflow list is fetched and reports its loading state. An observer
 * pushes in the persisted list life, which tells whether the list is deprecated or fully loaded.
 * loadList uses it, together with a recent-failure timestamp, to skip needless fetches.
 * isReloadList marks a load in progress: null means idle, true means a reload, and false means any
 * other load. After a non-empty fetch, the busy state lasts until the timer fires or
 * breakLoadCompletion is called.
 */
package idpoint.impl_collaboration.document_list

import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.impl_common.helper.isListDeprecated
import idpoint.impl_common.helper.isListFailedLoadingRecently

import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListLoadMethod.LOAD
import iit.trustlib.kotlin.ListLoadMethod.RELOAD
import iit.trustlib.kotlin.ListLoadMethod.SUBLOAD
import iit.trustlib.kotlin.ListState.REGULAR
import iit.trustlib.kotlin.ListState.RELOADING
import iit.trustlib.kotlin.ListState.SUBLOADING
import iit.trustlib.kotlin.ListStateDescription

internal class DocumentListController(
    categoryWorkflowListFetchingCtor: (IDPointWorkflowCategory) -> WorkflowListFetching,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    systemRepositoryCtor: () -> SystemRepository,
    timeWaitingCtor: () -> TimeWaiting
) : AutoCloseable {

    private val categoryWorkflowListFetching =
        categoryWorkflowListFetchingCtor(IDPointWorkflowCategory.DOCUMENT)
    private val persistenceRepository = persistenceRepositoryCtor()
    private val systemRepository = systemRepositoryCtor()
    private val timeWaiting = timeWaitingCtor()
    private val listLifeObserver: AutoCloseable
    private lateinit var listLife: ListLife
    private var isReloadList: Boolean? = null
    private var isLoadingListCompletion = false
    /**
     * Set to the repository timestamp when a fetch returns null, and cleared on a non-null result
     * or on RELOAD. While it counts as recent, LOAD and SUBLOAD are skipped.
     */
    private var lastFailedListFetchingTime: Long? = null

    var stateObserver: ((ListStateDescription) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(getListState())
        }

    init {
            listLifeObserver = persistenceRepository.addDocumentListLifeObserver {
                listLife = it
                // While a load is in progress, the life is stored but not reported. The state is
                // reported instead when the load finishes.
                if (isReloadList != null) return@addDocumentListLifeObserver

                stateObserver?.invoke(getListState())
            }
    }

    override fun close() {
        listLifeObserver.close()
        categoryWorkflowListFetching.close()
        timeWaiting.close()
    }

    private fun getListState(): ListStateDescription {
        // Reads the lateinit listLife, so a life must already have been delivered. Example: after
        // loadList(LOAD), isReloadList is false, so the state is SUBLOADING, not RELOADING.
        val listDeprecated = systemRepository.isListDeprecated(listLife = listLife)

        return isReloadList?.let {
            val state = if (it) RELOADING else SUBLOADING

            ListStateDescription(state = state, deprecated = listDeprecated) } ?: ListStateDescription(
            state = REGULAR,
            deprecated = listDeprecated
        )
    }

    private fun beginLoadingCompletion() {
        isLoadingListCompletion = true

        with(timeWaiting) {
            isActive

            async(true) {
                isLoadingListCompletion = false
                isReloadList = null
                stateObserver?.invoke(getListState())
            }
        }
    }

    fun breakLoadCompletion() {
        // Returns unless a completion wait is pending, so repeated list changes cancel the timer
        // only once.
        if (!isLoadingListCompletion) return

        isLoadingListCompletion = false

        timeWaiting.cancel()

        isReloadList = null

        stateObserver?.invoke(getListState())
    }

    fun loadList(method: ListLoadMethod) {
        if (method == RELOAD) {
            categoryWorkflowListFetching.cancel()
            timeWaiting.cancel()
            isReloadList = null
            isLoadingListCompletion = false
            lastFailedListFetchingTime = null
        } else {
            // A load already in progress blocks every request except RELOAD.
            if (isReloadList != null) return

            lastFailedListFetchingTime?.let { if (systemRepository.isListFailedLoadingRecently(
                loadingTime = it
            )) return
            }

            if ((method == LOAD) && !systemRepository.isListDeprecated(
                listLife = listLife
            )) return

            if ((method == SUBLOAD) && listLife.allLoads) return
        }

        if (!categoryWorkflowListFetching.isActive) timeWaiting.isActive

        isReloadList = method == RELOAD
        // Errors are handled silently for LOAD and SUBLOAD and surfaced only for RELOAD.
        categoryWorkflowListFetching.isSilentErrorHandling = isReloadList != true
        categoryWorkflowListFetching.fetchWorkflows(nextPage = method == SUBLOAD) {
            // A null result records the time used to throttle later loads. A null or empty result
            // ends the load at once, with no completion wait.
            lastFailedListFetchingTime = if (it == null) systemRepository.timestamp else null

            if (it.isNullOrEmpty()) {
                // Список не обновился или обновился, но пуст.
                isReloadList = null
                stateObserver?.invoke(getListState())
            }
            else beginLoadingCompletion()
        }

        // Reports the busy state right after the fetch starts; the callback reports again when the
        // load ends.
        stateObserver?.invoke(getListState())
    }

    var numberOfItemsForLoad: Int
        get() = categoryWorkflowListFetching.numberOfWorkflowsForLoad
        set(value) { categoryWorkflowListFetching.numberOfWorkflowsForLoad = value }
}

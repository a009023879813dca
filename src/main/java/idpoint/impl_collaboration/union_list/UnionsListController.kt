/*
 * Decides whether a union list fetch should start and reports its progress as a
 * ListStateDescription to one observer. List freshness comes from ListLife values pushed by the
 * persistence repository. isReloadList holds the kind of load in progress. After a fetch returns
 * items, the state stays loading until the timeWaiting timer fires or breakLoadCompletion is
 * called.
 */
package idpoint.impl_collaboration.union_list

import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflows.UnionListFetching
import idpoint.impl_common.helper.isListDeprecated
import idpoint.impl_common.helper.isListFailedLoadingRecently

import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription

/**
 * Управляет загрузкой, перезагрузкой и дозагрузкой списка объединений.
 */
internal class UnionsListController(
        persistenceRepositoryCtor: ()-> PersistenceRepository, systemRepositoryCtor: ()->SystemRepository,
        timeWaitingCtor: ()->TimeWaiting, unionListFetchingCtor: ()->UnionListFetching
): AutoCloseable {

    private val persistenceRepository = persistenceRepositoryCtor()
    private val systemRepository = systemRepositoryCtor()
    private val timeWaiting = timeWaitingCtor()
    private val unionListFetching = unionListFetchingCtor()

    /**
     * Only the life observer sets this, and getListState and load read it, so at least one
     * callback must arrive before either is used.
     */
    private lateinit var listLife: ListLife
    private val listLifeObserver = persistenceRepository.addUnionsLifeObserver {
        listLife = it
        // While a load runs, life changes are stored without a report, and the state goes out when
        // the load resets.
        if (isReloadList != null) return@addUnionsLifeObserver
        stateObserver?.invoke(getListState())
    }

    override fun close() {
        timeWaiting.close()
        unionListFetching.close()
        listLifeObserver.close()
    }

    private fun getListState(): ListStateDescription {
        val listDeprecated = systemRepository.isListDeprecated(listLife)
        // For example, true gives RELOADING, false gives SUBLOADING (also for a plain LOAD), and
        // null gives REGULAR, each paired with the deprecation flag.
        return isReloadList.let {
            if (it != null) {
                val state = if (it) ListState.RELOADING else ListState.SUBLOADING
                ListStateDescription(state, listDeprecated)
            } else ListStateDescription(ListState.REGULAR, listDeprecated)
        }
    }

    var stateObserver: ((ListStateDescription)->Unit)? = null
        set(newValue) {
            field = newValue
            newValue?.invoke(getListState())
        }

    /**
     * Время последней неудачной попытки загрузки листа.
     */
    private var lastFailedListFetchingTime: Long? = null

    /**
     * true - перезагрузка, false - загрузка или дозагрузка, null - загрузка не идет.
     */
    private var isReloadList: Boolean? = null

    private var isLoadingListCompletion = false

    /**
     * Запускает таймер, по которому состояние загрузки сбрасывается.
     */
    private fun beginLoadingCompletion() {
        isLoadingListCompletion = true
        timeWaiting.async(true) {
            isLoadingListCompletion = false
            isReloadList = null
            stateObserver?.invoke(getListState())
        }
    }

    fun load(method: ListLoadMethod) {
        // RELOAD always proceeds: it cancels the running fetch and timer, clears the completion
        // flag and forgets the last failure.
        if (method == ListLoadMethod.RELOAD) {
            unionListFetching.cancel()
            timeWaiting.cancel()
            isReloadList = null
            isLoadingListCompletion = false
            lastFailedListFetchingTime = null
        } else {
            // список загружается
            if (isReloadList != null) return
            // The other methods give way to a running load and to a failure that systemRepository
            // still counts as recent.
            lastFailedListFetchingTime?.also { if (systemRepository.isListFailedLoadingRecently(it)) return }
            // LOAD fetches only a deprecated list, and SUBLOAD fetches only while
            // listLife.allLoads is false.
            if (method == ListLoadMethod.LOAD) if (! systemRepository.isListDeprecated(listLife)) return
            if (method == ListLoadMethod.SUBLOAD) if (listLife.allLoads) return
        }
        isReloadList = method == ListLoadMethod.RELOAD
        // Errors are handled silently for every method except RELOAD.
        unionListFetching.isSilentErrorHandling = method != ListLoadMethod.RELOAD

        unionListFetching.fetchUnionList(
                method == ListLoadMethod.SUBLOAD
        ) { list ->
            lastFailedListFetchingTime = if (list == null) systemRepository.timestamp else null
            // A null list records the failure time and an empty one clears it. A non-empty result
            // keeps the loading state until the completion timer, while a null or empty result
            // resets it right away.
            if (! list.isNullOrEmpty()) { beginLoadingCompletion(); return@fetchUnionList }

            isReloadList = null
            stateObserver?.invoke(getListState())
        }
        // Reports the loading state that has just begun.
        stateObserver?.invoke(getListState())
    }

    /**
     * Прерывает ожидание завершения загрузки и сбрасывает состояние загрузки.
     */
    fun breakLoadCompletion() {
        // Acts only between a non-empty fetch result and the moment its timer fires.
        if (! isLoadingListCompletion) return
        isLoadingListCompletion = false
        timeWaiting.cancel()
        isReloadList = null
        stateObserver?.invoke(getListState())
    }

    var numberOfItemsForLoad get() = unionListFetching.numberOfUnionsForLoad
        set(newValue) { unionListFetching.numberOfUnionsForLoad = newValue }
}

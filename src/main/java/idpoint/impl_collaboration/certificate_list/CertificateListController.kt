/*
 * Decides when the certificate workflow list is fetched and reports list state to one observer.
 * load filters requests using the list life delivered by the persistence repository, then starts
 * the workflow fetch and, except for SUBLOAD, a capability fetch. isReloadList marks a load in
 * progress: it is non-null from the start of a fetch until the fetch returns nothing, the wait
 * timer fires, or breakLoadCompletion is called. Each of those exits is followed by a state
 * notification.
 */
package idpoint.impl_collaboration.certificate_list

import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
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

internal class CertificateListController(
        accountCapabilitiesFetchingCtor: () -> AccountCapabilitiesFetching,
        certificateListFetchingCtor: () -> WorkflowListFetching,
        persistenceRepositoryCtor: () -> PersistenceRepository,
        systemRepositoryCtor: () -> SystemRepository,
        timeWaitingCtor: () -> TimeWaiting): AutoCloseable {

    private val accountCapabilitiesFetching = accountCapabilitiesFetchingCtor()
    private val certificatesFetching = certificateListFetchingCtor()
    private val persistenceRepository = persistenceRepositoryCtor()
    private val systemRepository = systemRepositoryCtor()
    private val timeWaiting = timeWaitingCtor()

    /**
     * Set only by the repository observer; getListState and non-RELOAD loads read it, so the
     * observer must have delivered a value before they run.
     */
    private lateinit var listLife: ListLife
    private val listLifeObserver = persistenceRepository.addCertificatesLifeObserver {
        listLife = it
        // While a load is in progress the load path owns state reporting, so life updates are not
        // announced until it ends.
        if (isReloadList == null)
            stateObserver?.invoke(getListState())
    }

    override fun close() {
        accountCapabilitiesFetching.close()
        listLifeObserver.close()
        certificatesFetching.close()
        timeWaiting.close()
    }

    private fun getListState() =
            systemRepository.isListDeprecated(listLife).let { dep -> ListStateDescription(
                    when {
                        // true comes from RELOAD and gives RELOADING; false comes from LOAD or
                        // SUBLOAD and gives SUBLOADING. The deprecation flag is reported
                        // alongside, independently.
                        isReloadList != null -> if (isReloadList!!) ListState.RELOADING else ListState.SUBLOADING
                        else -> ListState.REGULAR
                    }, dep) }

    private var isLoadingListCompletion = false
    /**
     * After a non-empty fetch the loading state is held until the timer fires or a list change
     * calls breakLoadCompletion, whichever comes first.
     */
    private fun beginLoadingCompletion() {
        isLoadingListCompletion = true
        timeWaiting.isActive
        timeWaiting.async(true) {
            isLoadingListCompletion = false
            isReloadList = null
            stateObserver?.invoke(getListState())
        }
    }

    private var isReloadList: Boolean? = null
    private var lastFailedListFetchingTime: Long? = null
    fun load(method: ListLoadMethod) {
        if (method == ListLoadMethod.RELOAD) {
            accountCapabilitiesFetching.cancel()
            certificatesFetching.cancel()
            timeWaiting.cancel()
            isLoadingListCompletion = false
            isReloadList = null
            lastFailedListFetchingTime = null
        } else {
            // A load already in progress makes LOAD and SUBLOAD no-ops; only RELOAD interrupts it.
            if (isReloadList != null)
                return
            lastFailedListFetchingTime.also { if (it != null && systemRepository.isListFailedLoadingRecently(it))
                return
            }

            // LOAD runs only for a deprecated list, and SUBLOAD only while listLife.allLoads is
            // false.
            if (method == ListLoadMethod.LOAD && !systemRepository.isListDeprecated(listLife))
                return

            if (method == ListLoadMethod.SUBLOAD && listLife.allLoads)
                return
        }

        if (!certificatesFetching.isActive) {
            timeWaiting.isActive
        }

        if (method != ListLoadMethod.SUBLOAD && !accountCapabilitiesFetching.isActive)
            accountCapabilitiesFetching.fetchAccountCapabilities {}

        isReloadList = method == ListLoadMethod.RELOAD
        // Errors are handled silently for LOAD and SUBLOAD and surfaced only for RELOAD.
        certificatesFetching.isSilentErrorHandling = isReloadList != true

        certificatesFetching.fetchWorkflows(method == ListLoadMethod.SUBLOAD) {
            // A null result counts as failure and records the time, so later LOAD and SUBLOAD
            // calls are refused while isListFailedLoadingRecently holds; any non-null result
            // clears it.
            lastFailedListFetchingTime = if (it == null) systemRepository.timestamp else null
            if (!it.isNullOrEmpty()) beginLoadingCompletion()
            else {
                isReloadList = null
                stateObserver?.invoke(getListState()) }
        }
        // Reports the state right after the fetch is started, normally RELOADING or SUBLOADING.
        stateObserver?.invoke(getListState())
    }

    var numberOfItemsForLoad: Int
        get() = certificatesFetching.numberOfWorkflowsForLoad
        set(value) {
            certificatesFetching.numberOfWorkflowsForLoad = value
        }

    fun breakLoadCompletion() {
        if (!isLoadingListCompletion) return
        isLoadingListCompletion = false
        timeWaiting.cancel()
        isReloadList = null
        stateObserver?.invoke(getListState())
    }

    /**
     * Setting an observer pushes the current state at once, which reads listLife.
     */
    var stateObserver: ((ListStateDescription) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(getListState())
        }
}

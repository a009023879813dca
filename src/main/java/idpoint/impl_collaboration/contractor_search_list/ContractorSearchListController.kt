/*
 * Runs loads of the SYSTEM contractor search list and reports their progress as a
 * ListStateDescription. The keyword and list life arrive through PersistenceRepository observers,
 * and a fetch is started through ContractorListFetching. A non-empty result keeps the loading
 * state until a TimeWaiting callback or breakLoadCompletion clears it. isReloadList,
 * isLoadingListCompletion and lastFailedListFetchingTime decide whether a new load may start, and
 * RELOAD or a keyword change resets them.
 */
package idpoint.impl_collaboration.contractor_search_list

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain_interactor.contractor.ContractorListFetching
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.impl_common.helper.isListDeprecated
import idpoint.impl_common.helper.isListFailedLoadingRecently
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription

internal class ContractorSearchListController
(
        contractorListFetchingCtor: (EdoContractorCategory) -> ContractorListFetching,
        persistenceRepositoryCtor: () -> PersistenceRepository,
        systemRepositoryCtor: () -> SystemRepository,
        timeWaitingCtor: () -> TimeWaiting
) : AutoCloseable
{
    private val contractorListFetching = contractorListFetchingCtor(EdoContractorCategory.SYSTEM)
    private val persistenceRepository = persistenceRepositoryCtor()
    private val systemRepository = systemRepositoryCtor()
    private val timeWaiting = timeWaitingCtor()
    // While a load is running, a list life update only stores the new value, because the load's
    // own callbacks report the state.
    private val listLifeObserver = persistenceRepository.addContractorSearchListLifeObserver { listLife ->
        this.listLife = listLife

        if (isReloadList != null)
            return@addContractorSearchListLifeObserver

        listStateObserver?.invoke(getListState())
    }
    // selfChangingKeyword stops a keyword written by updateKeyword from being echoed back to
    // keywordObserver.
    private val listKeywordObserver = persistenceRepository.addContractorSearchKeywordObserver { listKeyword ->
        this.listKeyword = listKeyword

        if (selfChangingKeyword)
            return@addContractorSearchKeywordObserver

        keywordObserver?.invoke(listKeyword)
    }

    private lateinit var listKeyword: String
    private lateinit var listLife: ListLife
    // null means no load is running.
    private var isReloadList: Boolean? = null // true загрузка-полная, false загрузка-частичная.
    // True from a non-empty fetch result until the waiting callback fires or a cancel clears it.
    private var isLoadingListCompletion: Boolean = false
    // Holds the time of the last failed fetch; loads are refused while isListFailedLoadingRecently
    // reports true for it.
    private var lastFailedListFetchingTime: Long? = null
    private var selfChangingKeyword = false


    // Closable

    override fun close()
    {
        contractorListFetching.close()
        timeWaiting.close()
        listLifeObserver.close()
        listKeywordObserver.close()
    }


    // Methods

    private fun getListState() : ListStateDescription
    {
        // isReloadList maps true to RELOADING, false to SUBLOADING and null to REGULAR, each
        // paired with the current deprecation flag.
        val listDeprecated = systemRepository.isListDeprecated(listLife)

        isReloadList?.let {
            val listState = if (it) ListState.RELOADING else ListState.SUBLOADING
            return ListStateDescription(listState, listDeprecated)
        }

        return ListStateDescription(ListState.REGULAR, listDeprecated)
    }

    private fun beginLoadingCompletion()
    {
        isLoadingListCompletion = true

        // The callback clears both flags and reports REGULAR; timeWaiting.cancel in
        // breakLoadCompletion, updateKeyword or RELOAD stops it first.
        timeWaiting.async(true) {
            isLoadingListCompletion = false
            isReloadList = null
            listStateObserver?.invoke(getListState())
        }
    }


    var listStateObserver: ((ListStateDescription) -> Unit)? = null
        set(newValue) {
            field = newValue
            newValue?.invoke(getListState())
        }

    fun loadList(method: ListLoadMethod)
    {
        if (keyword.isNullOrEmpty())
            return

        when (method)
        {
            ListLoadMethod.SUBLOAD -> {
                // SUBLOAD is refused while any load runs or once listLife.allLoads says everything
                // is loaded.
                if (isReloadList != null || listLife.allLoads)
                    return
            }
            ListLoadMethod.LOAD -> {
                // LOAD only renews a deprecated list and never overlaps a running load.
                if (isReloadList != null || !systemRepository.isListDeprecated(listLife))
                    return
            }
            ListLoadMethod.RELOAD -> {
                // RELOAD always proceeds: it cancels the running fetch and wait and clears the
                // failure time, so the check below passes.
                contractorListFetching.cancel()
                timeWaiting.cancel()
                isReloadList = null
                isLoadingListCompletion = false
                lastFailedListFetchingTime = null
            }
        }

        lastFailedListFetchingTime?.let {
            if (systemRepository.isListFailedLoadingRecently(it))
                return
        }

        // RELOAD gives true and RELOADING, while LOAD and SUBLOAD give false and SUBLOADING; only
        // a full reload surfaces fetch errors.
        isReloadList = method == ListLoadMethod.RELOAD

        contractorListFetching.isSilentErrorHandling = isReloadList != true

        contractorListFetching.fetchContractorList(method == ListLoadMethod.SUBLOAD) { result ->

            lastFailedListFetchingTime = if (result == null) systemRepository.timestamp else null

            // A null result counts as a failure and is timestamped. A non-empty result starts the
            // completion wait with isReloadList still set, while an empty or null result ends the
            // load at once.
            result?.let {
                if (it.isNotEmpty())
                {
                    beginLoadingCompletion()
                    return@fetchContractorList
                }
            }

            isReloadList = null
            listStateObserver?.invoke(getListState())
        }

        listStateObserver?.invoke(getListState())
    }

    fun breakLoadCompletion()
    {
        // Acts only during the completion wait; calls at other times change nothing.
        if (!isLoadingListCompletion)
            return

        isLoadingListCompletion = false
        timeWaiting.cancel()
        isReloadList = null
        listStateObserver?.invoke(getListState())
    }

    var keywordObserver: ((String) -> Unit)? = null
        set(newValue) {
            field = newValue
            newValue?.invoke(listKeyword)
        }

    var numberOfItemsForLoad: Int
        get() = contractorListFetching.numberOfContractorForLoad
        set(value)
        {
            contractorListFetching.numberOfContractorForLoad = value
        }

    val keyword get() = listKeyword

    fun updateKeyword(newValue: String)
    {
        if (newValue == listKeyword)
            return

        // A new keyword makes all load state obsolete, so it is reset before the keyword is
        // stored.
        contractorListFetching.cancel()
        timeWaiting.cancel()
        isReloadList = null
        isLoadingListCompletion = false
        lastFailedListFetchingTime = null

        selfChangingKeyword = true
        persistenceRepository.updateContractorSearchKeyword(newValue)
        selfChangingKeyword = false

        if (isReloadList != null)
            return

        listStateObserver?.invoke(getListState())
    }
}

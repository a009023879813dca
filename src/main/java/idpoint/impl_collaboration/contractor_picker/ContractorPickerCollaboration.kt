/*
 * Drives a paged contractor list for a picker, filtered by keyword. loadContractors decides
 * whether a load, reload or subload may start and requests a page. On completion it replaces or
 * appends the cached rows and updates ListLife with the count, completeness and reload time.
 * isReloadList marks a request in flight, and listState combines it with staleness from the system
 * repository into the state pushed to observers.
 */
package idpoint.impl_collaboration.contractor_picker

import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_interactor.contractor.ContractorsFetching
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.contractorId
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.domain_usecase.contractor_picker.ContractorPicker
import idpoint.impl_common.helper.isListDeprecated

import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription

internal class ContractorPickerCollaboration(
    contractorsFetchingCtor: () -> ContractorsFetching,
    systemRepositoryCtor: () -> SystemRepository,
    private val presentator: Presentator
) : ContractorPicker {

    /**
     * Assigning an observer pushes the current rows at once, so a late subscriber does not wait
     * for the next load.
     */
    override var contractorListObserver: ((List<ContractorListItemPresentation>) -> Unit)? = null
        set(value) {
            field = value
            contractorListObserver?.invoke(contractors)
        }

    override var contractorsStateObserver: ((ListStateDescription) -> Unit)? = null
        set(value) {
            field = value
            contractorsStateObserver?.invoke(listState)
        }

    private val contractorsFetching = contractorsFetchingCtor()
    private val systemRepository = systemRepositoryCtor()
    /**
     * Holds the loaded count, whether the end was reached and the time of the last full load.
     */
    private var listLife = ListLife()
    private var contractors = listOf<ContractorItemImpl>()

    override var numberOfContractorsForLoad = 25
    override var keyword: String? = null
        set(value) {
            // Setting the same keyword again does nothing. A new keyword drops the running request
            // and the paging record, then starts a LOAD.
            if (value != field) {
                field = value
                contractorsFetching.cancel()
                listLife = ListLife()
                isReloadList = null
                loadContractors(ListLoadMethod.LOAD)
            }
        }
    /**
     * Null when idle, true while a RELOAD runs, false while a LOAD or SUBLOAD runs.
     */
    private var isReloadList: Boolean? = null

    override fun close() = contractorsFetching.close()

    private val listState: ListStateDescription
        get() {
            val deprecated = systemRepository.isListDeprecated(listLife)
            // For example, false gives SUBLOADING even for a plain LOAD, true gives RELOADING and
            // null gives REGULAR. The deprecated flag passes through unchanged.
            return isReloadList
                ?.let { ListStateDescription(
                    if (it) ListState.RELOADING else ListState.SUBLOADING,
                    deprecated
                )}
                ?: ListStateDescription(
                    ListState.REGULAR,
                    deprecated
                )
        }

    override fun loadContractors(method: ListLoadMethod) {
        // RELOAD cancels any running request and always proceeds. Other methods are dropped while
        // a request runs. LOAD runs only when the list is stale, and SUBLOAD stops once all items
        // are loaded.
        if (method == ListLoadMethod.RELOAD) {
            contractorsFetching.cancel()
            isReloadList = null
        }
        else if (isReloadList != null)
            return
        else if (method == ListLoadMethod.LOAD && !systemRepository.isListDeprecated(listLife))
            return
        else if (method == ListLoadMethod.SUBLOAD && listLife.allLoads)
            return

        isReloadList = method == ListLoadMethod.RELOAD

        // Example: with 50 loaded and a page of 25, SUBLOAD asks for offset 50 and limit 25, while
        // LOAD and RELOAD restart at 0.
        val offset = if (method == ListLoadMethod.SUBLOAD) listLife.loadedItems else 0
        // Only RELOAD reports errors; LOAD and SUBLOAD handle them silently.
        contractorsFetching.isSilentErrorHandling = isReloadList != true
        contractorsFetching.fetchContractors(keyword, offset, numberOfContractorsForLoad) { (contractors, allLoads) ->
            updateContractors(contractors, method == ListLoadMethod.SUBLOAD)
            isReloadList = null
            listLife = when (method) {
                // A subload adds the new page to the count (for example, 50 plus 25 gives 75) and
                // keeps the old reloadTime. A full load sets the count to the page size returned
                // and stamps the current time.
                ListLoadMethod.SUBLOAD -> listLife.copy(
                    loadedItems = listLife.loadedItems + contractors.size,
                    allLoads = allLoads
                )
                else -> listLife.copy(
                    loadedItems = contractors.size,
                    allLoads = allLoads,
                    reloadTime = systemRepository.timestamp
                )
            }
            contractorsStateObserver?.invoke(listState)
        }
        // Reports the state just after the request is issued. If the callback has not run yet,
        // observers see RELOADING or SUBLOADING.
        contractorsStateObserver?.invoke(listState)
    }

    /**
     * Searches only rows already loaded. Returns null when the entity has no contractor id or that
     * contractor is not in the list.
     */
    override fun getContractor(entity: Entity) =
        entity.contractorId
            ?.let { id -> contractors.firstOrNull { it.contractor.contractorId == id } }
            ?.contractor

    private fun updateContractors(newContractors: List<EdoContractorWithMainInfo>, append: Boolean) {
        val listItems = newContractors.map { ContractorItemImpl(it, presentator) }
        // SUBLOAD keeps earlier pages, while other loads replace them. Observers receive the whole
        // list either way.
        contractors = if (append) contractors + listItems else listItems
        contractorListObserver?.invoke(contractors)
    }
}

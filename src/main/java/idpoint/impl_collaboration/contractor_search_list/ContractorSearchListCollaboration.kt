/*
 * Implements the contractor search list by splitting the work between two parts: a
 * ContractorSearchListController runs loads and tracks keyword and load state, and a
 * ContractorListSource holds the fetched items and signals changes. Load requests are gated on the
 * source being ready to fetch. Each list change is filtered by the current keyword and then ends
 * the controller's post-load wait. close releases both parts.
 */
package idpoint.impl_collaboration.contractor_search_list

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.entity.ContractorEntity
import idpoint.domain_interactor.contractor.ContractorListFetching
import idpoint.domain_interactor.entity_source.ContractorListSource
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.domain_usecase.contractor_list.ContractorList
import idpoint.impl_common.entity.ContractorListItemPresentationImpl
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

internal class ContractorSearchListCollaboration
(
        contractorListFetchingCtor: (EdoContractorCategory) -> ContractorListFetching,
        contractorListSourceCtor: (EdoContractorCategory, (List<ContractorEntity>) -> List<ContractorListItemPresentation>) -> ContractorListSource<ContractorListItemPresentation>,
        persistenceRepositoryCtor: () -> PersistenceRepository,
        systemRepositoryCtor: () -> SystemRepository,
        timeWaitingCtor: () -> TimeWaiting,
        private val presentator: Presentator
) : ContractorList
{
    private val listController: ContractorSearchListController = ContractorSearchListController(contractorListFetchingCtor, persistenceRepositoryCtor, systemRepositoryCtor, timeWaitingCtor)
    // Both this source and the controller use the SYSTEM category, and the mapper wraps each
    // fetched ContractorEntity in a presentation item that shares this presentator.
    private val contractorListSource: ContractorListSource<ContractorListItemPresentation> = contractorListSourceCtor(EdoContractorCategory.SYSTEM, { list -> list.map { contractor -> ContractorListItemPresentationImpl(contractor, presentator) } })

    // AutoClosable

    override fun close()
    {
        listController.close()
        contractorListSource.close()
    }

    // Observed

    override val entity get() = Entity.ContractorsSearching

    // ContractorList

    override fun refresh()
    {
        // The controller also ignores LOAD unless the stored list is deprecated and no load is
        // running, so refresh only renews stale data.
        if (!contractorListSource.isListFetchReady)
            return
        listController.loadList(ListLoadMethod.LOAD)
    }

    override var contractorsStateObserver: ((ListStateDescription) -> Unit)?
        get() = listController.listStateObserver
        set(value) { listController.listStateObserver = value }

    override fun loadContractors(method: ListLoadMethod)
    {
        // RELOAD skips the readiness check, so an explicit full reload is always forwarded.
        if (method != ListLoadMethod.RELOAD && !contractorListSource.isListFetchReady)
            return
        listController.loadList(method)
    }

    override var numberOfContractorsForLoad: Int
        get() = listController.numberOfItemsForLoad
        set(value) { listController.numberOfItemsForLoad = value }

    override var contractorsKeywordObserver: ((String) -> Unit)?
        get() = listController.keywordObserver
        set(value) { listController.keywordObserver = value }

    override fun updateContractorsKeyword(newValue: String)
    {
        // The old keyword is read first because the change handler fires only when the old or the
        // new keyword is empty: "" to "ab" or "ab" to "" fires, but "ab" to "abc" does not. This
        // moves the observer between null and the list.
        val prevKeyword = listController.keyword
        listController.updateKeyword(newValue)
        if (newValue.isNullOrEmpty() || prevKeyword.isNullOrEmpty())
            contractorListSource.listChangedHandler?.invoke()
    }

    override fun setContractorListObserver(newValue: ((List<ContractorListItemPresentation>?) -> Unit)?)
    {
        // The handler is replaced rather than chained. An empty keyword yields null instead of the
        // list, and breakLoadCompletion runs even with no observer set, so fresh data always ends
        // the controller's wait.
        contractorListSource.listChangedHandler = {
            newValue?.let {
                val contractorList = contractorListSource.list
                it(if (listController.keyword.length > 0) contractorList else null)
            }
            listController.breakLoadCompletion()
        }
    }

    override fun rebuildContractorList(numberOfPrefetchedItems: Int)
    {
        contractorListSource.fetchList(numberOfPrefetchedItems)
    }
}

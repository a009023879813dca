/*
 * Declares a presenter for a searchable contractor list that loads in batches. Callers register
 * observers for the list state, the items and the keyword. They then call loadContractors, and
 * updateContractorsKeyword narrows the results.
 */
package idpoint.domain_usecase.contractor_list

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

interface ContractorList : EntityPresenter {

    var contractorsStateObserver: ((ListStateDescription) -> Unit)?

    fun loadContractors(method: ListLoadMethod)

    fun rebuildContractorList(numberOfPrefetchedItems: Int)

    /**
     * Passing null removes the item observer. The observer itself may also receive a null list.
     */
    fun setContractorListObserver(newValue: ((List<ContractorListItemPresentation>?) -> Unit)?)

    var contractorsKeywordObserver: ((String) -> Unit)?

    var numberOfContractorsForLoad: Int

    fun updateContractorsKeyword(newValue: String)
}

/*
 * Connects the contractor search use case to LiveData that the UI observes. At construction it
 * builds the contractor list, sets its load size and calls rebuildContractorList(10). It then
 * routes three use-case callbacks into MutableLiveData for the items, the list state and the
 * keyword. Keyword edits and load requests go to that same list object, and onCleared closes it.
 */
package idpoint.impl_window.window.contractor_search_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.contractor_list.ContractorList
import idpoint.impl_window.common.common.UseCaseViewModel
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class ContractorSearchListViewModel(

    useCaseAssembler: UseCaseAssembler

) : UseCaseViewModel(useCaseAssembler) {

    val contractors: LiveData<List<ContractorListItemPresentation>>

    val contractorListState: LiveData<ListStateDescription>

    val contractorsKeyword: LiveData<String>

    /**
     * The three LiveData vals above are assigned inside this initializer, so their declarations
     * must stay above it. Each callback is registered after the load size is set and the list is
     * rebuilt.
     */
    private val contractorList: ContractorList = useCaseAssembler.assembleContractorSearchList().also { cl ->

        cl.numberOfContractorsForLoad = 25
        cl.rebuildContractorList(10)

        contractors = MutableLiveData<List<ContractorListItemPresentation>>()
            .also { cl.setContractorListObserver { oc -> it.value = oc } }

        contractorListState = MutableLiveData<ListStateDescription>()
            .also { cl.contractorsStateObserver = { oc -> it.value = oc } }

        contractorsKeyword = MutableLiveData<String>()
            .also { cl.contractorsKeywordObserver = { oc -> it.value = oc } }
    }

    val presenter: EntityPresenter get() = contractorList

    /**
     * The keyword LiveData is set right away, so observers see the new text before the use case
     * handles it.
     */
    fun updateContractorsKeyword(keyword: String) {
        (this.contractorsKeyword as MutableLiveData<String>).value = keyword
        contractorList.updateContractorsKeyword(keyword)
    }

    fun loadContractors(method: ListLoadMethod) = contractorList.loadContractors(method)

    override fun onCleared() {
        super.onCleared()
        // The use-case object is released only here, when the view model is cleared.
        contractorList.close()
    }
}

/*
 * A ViewModel that builds a ContractorList use case in init, sets how many contractors it loads,
 * and mirrors its list, state and keyword callbacks into LiveData. The view reads the LiveData;
 * keyword changes and load requests are passed through to the use case.
 */
package idpoint.impl_window.window.contractor_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.contractor_list.ContractorList
import idpoint.impl_window.common.common.UseCaseViewModel

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

internal class ContractorListViewModel(useCaseAssembler: UseCaseAssembler): UseCaseViewModel(useCaseAssembler) {

    /**
     * These are exposed as read-only LiveData but created as MutableLiveData. Only this class
     * casts them in order to write values.
     */
    val contractors: LiveData<List<ContractorListItemPresentation>> = MutableLiveData()
    val contractorListState: LiveData<ListStateDescription> = MutableLiveData()
    val contractorsKeyword: LiveData<String> = MutableLiveData()

    private val contractorList: ContractorList
    val presenter: EntityPresenter
        get() = contractorList

    init {
        contractorList = useCaseAssembler.assembleContractorList().apply {
            // Each load asks the use case for 25 contractors.
            numberOfContractorsForLoad = 25
            rebuildContractorList(10)
            setContractorListObserver {
                (contractors as MutableLiveData).value = it
            }
            contractorsStateObserver = {
                (contractorListState as MutableLiveData).value = it
            }
            contractorsKeywordObserver = {
                (contractorsKeyword as MutableLiveData).value = it
            }
        }
    }

    fun updateContractorsKeyword(keyword: String) {
        (contractorsKeyword as MutableLiveData).value = keyword
        contractorList.updateContractorsKeyword(keyword)
    }

    fun loadContractors(method: ListLoadMethod) { contractorList.loadContractors(method) }

    override fun onCleared() {
        super.onCleared()
        // Closes the use case when the ViewModel is cleared.
        contractorList.close()
    }
}

/*
 * Adapts the ContractorPicker use case for the UI. Keyword changes, loads and entity lookups are
 * passed to it, its list and state callbacks are republished as LiveData, and it is closed when
 * the view model is cleared.
 */
package idpoint.impl_window.window.contractor_picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.entity.ContractorListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.contractor_picker.ContractorPicker
import idpoint.impl_window.common.common.UseCaseViewModel
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class ContractorPickerViewModel(useCaseAssembler: UseCaseAssembler) : UseCaseViewModel(
	useCaseAssembler
) {

	/**
	 * The LiveData is exposed read-only and written only from the picker's observer below, through
	 * a cast.
	 */
	val contractors: LiveData<List<ContractorListItemPresentation>> = MutableLiveData()

	val contractorListState: LiveData<ListStateDescription> = MutableLiveData()

	var keyword: String?
		get() = contractorPicker.keyword
		set(value) {
			contractorPicker.keyword = value
		}

	fun loadContractors(method: ListLoadMethod) {
		contractorPicker.loadContractors(method)
	}

	/**
	 * Returns null for an entity the picker cannot resolve, and the fragment then ignores the tap.
	 */
	fun getContractor(entity: Entity) = contractorPicker.getContractor(entity)

	override fun onCleared() {
		super.onCleared()
		contractorPicker.close()
	}

	/**
	 * This is declared after the LiveData fields, so both already exist when the observer lambdas
	 * write to them.
	 */
	private val contractorPicker: ContractorPicker = useCaseAssembler.assembleContractorPicker().apply {
		// Each load or subload asks the picker for 25 contractors.
		numberOfContractorsForLoad = 25
		contractorListObserver = {
			(contractors as MutableLiveData<List<ContractorListItemPresentation>>).value = it
		}
		contractorsStateObserver = {
			(contractorListState as MutableLiveData<ListStateDescription>).value = it
		}
	}
}

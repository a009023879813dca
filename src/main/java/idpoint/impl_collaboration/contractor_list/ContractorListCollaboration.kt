/*
 * Builds a contractor list use case for the FRIEND category from two parts: a
 * ContractorListController that drives fetching, load state and the search keyword, and a
 * ContractorListSource that turns stored contractors into presentation items. Load requests are
 * checked against the source's fetch readiness here before reaching the controller. State and
 * keyword observers are passed straight through to the controller. When the source reports a
 * changed list, the list observer gets the new list and the controller's pending load completion
 * is cut short.
 */
package idpoint.impl_collaboration.contractor_list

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

class ContractorListCollaboration(
	contractorListFetchingCtor: (EdoContractorCategory) -> ContractorListFetching,
	contractorListSourceCtor: (EdoContractorCategory, (List<ContractorEntity>) -> List<ContractorListItemPresentation>) -> ContractorListSource<ContractorListItemPresentation>,
	persistenceRepositoryCtor: () -> PersistenceRepository,
	systemRepositoryCtor: () -> SystemRepository,
	timeWaitingCtor: () -> TimeWaiting,
	private val presentator: Presentator,
): ContractorList {

	private val listController = ContractorListController(
		contractorListFetchingCtor,
		persistenceRepositoryCtor,
		systemRepositoryCtor,
		timeWaitingCtor,
	)

	/**
	 * Every item is wrapped with the same presentator given to this class.
	 */
	private val contractorListSource: ContractorListSource<ContractorListItemPresentation> =
		contractorListSourceCtor(
			EdoContractorCategory.FRIEND,
			{ list -> list.map { ContractorListItemPresentationImpl(it, presentator) } },
		)

	/*
	Service private interface implementation
	 */

	override val entity: Entity
		get() = Entity.Contractors

	override fun close() {
		listController.close()
		contractorListSource.close()
	}

	override fun refresh() {
		// Only a LOAD is asked for, and the controller still skips it unless the stored list is
		// deprecated.
		if (!contractorListSource.isListFetchReady)
			return
		listController.loadList(ListLoadMethod.LOAD)
	}

	/*
	Public interface implementation
	 */

	override var contractorsStateObserver: ((ListStateDescription) -> Unit)?
		get() = listController.listStateObserver
		set(value) { listController.listStateObserver = value }

	override fun loadContractors(method: ListLoadMethod) {
		// RELOAD skips the readiness check, so a forced reload reaches the controller even while
		// the source cannot fetch; LOAD and SUBLOAD are dropped in that case.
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

	override fun updateContractorsKeyword(newValue: String) {
		listController.updateKeyword(newValue)
	}

	override fun setContractorListObserver(newValue: ((List<ContractorListItemPresentation>?) -> Unit)?) {
		// Each call replaces the source's handler. A null observer still installs one, and that
		// handler then only ends the load completion.
		contractorListSource.listChangedHandler = {
			newValue?.invoke(contractorListSource.list)
			listController.breakLoadCompletion()
		}
	}

	override fun rebuildContractorList(numberOfPrefetchedItems: Int) {
		contractorListSource.fetchList(numberOfPrefetchedItems)
	}
}

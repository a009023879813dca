/*
 * Runs loading of the FRIEND contractor list and derives its state from what load is running and
 * whether the stored list is deprecated. loadList starts a fetch and reports the state. A
 * non-empty result holds the state busy through a TimeWaiting wait until it fires or
 * breakLoadCompletion ends it. The persistence repository pushes list life and keyword changes in
 * through observers registered at construction. Reloads and keyword changes cancel any fetch and
 * wait in progress.
 */
package idpoint.impl_collaboration.contractor_list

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

internal class ContractorListController(
	contractorListFetchingCtor: (EdoContractorCategory) -> ContractorListFetching,
	persistenceRepositoryCtor: () -> PersistenceRepository,
	systemRepositoryCtor: () -> SystemRepository,
	timeWaitingCtor: () -> TimeWaiting,
): AutoCloseable {

	/**
	 * Setting an observer calls it at once with the current state, which reads listLife.
	 */
	var listStateObserver: ((ListStateDescription) -> Unit)? = null
		set(value) {
			field = value
			value?.invoke(listState)
		}

	var keywordObserver: ((String) -> Unit)? = null
		set(value) {
			field = value
			value?.invoke(listKeyword)
		}

	var numberOfItemsForLoad: Int
		get() = contractorListFetching.numberOfContractorForLoad
		set(value) { contractorListFetching.numberOfContractorForLoad = value }

	private val contractorListFetching: ContractorListFetching = contractorListFetchingCtor(EdoContractorCategory.FRIEND)
	private val persistenceRepository: PersistenceRepository = persistenceRepositoryCtor()
	private val systemRepository: SystemRepository = systemRepositoryCtor()
	private val timeWaiting: TimeWaiting = timeWaitingCtor()

	/**
	 * The state is reported only while no load runs; loads report their own changes.
	 */
	private val listLifeObserver = persistenceRepository.addContractorListLifeObserver { listLife ->
		this.listLife = listLife
		if (isReloadList == null)
			listStateObserver?.invoke(listState)
	}
	private lateinit var listLife: ListLife

	private val listKeywordObserver = persistenceRepository.addContractorKeywordObserver { listKeyword ->
		this.listKeyword = listKeyword
		if (!selfChangingKeyword)
			keywordObserver?.invoke(listKeyword)
	}
	private lateinit var listKeyword: String
	private var selfChangingKeyword: Boolean = false

	/**
	 * null means idle, true means a RELOAD is running, and false means a LOAD or SUBLOAD is
	 * running.
	 */
	private var isReloadList: Boolean? = null
	private var lastFailedListFetchingTime: Long? = null
	private var isLoadingListCompletion: Boolean = false

	override fun close() {
		contractorListFetching.close()
		timeWaiting.close()
		listLifeObserver.close()
		listKeywordObserver.close()
	}

	/**
	 * Example: isReloadList false gives SUBLOADING and null gives REGULAR. In every case the
	 * deprecation flag comes from listLife.
	 */
	private val listState: ListStateDescription; get() {
		val isListDeprecated = systemRepository.isListDeprecated(listLife)
		return (isReloadList?.let {
			if (it) ListState.RELOADING else ListState.SUBLOADING
		} ?: ListState.REGULAR).let {
			ListStateDescription(it, isListDeprecated)
		}
	}

	private fun beginLoadingCompletion() {
		assert(isReloadList != null && !isLoadingListCompletion)
		isLoadingListCompletion = true
		timeWaiting.isActive.let { assert(!it) }
		timeWaiting.async(true) {
			assert(isReloadList != null && isLoadingListCompletion)
			isLoadingListCompletion = false
			isReloadList = null
			listStateObserver?.invoke(listState)
		}
	}

	fun loadList(method: ListLoadMethod) {
		if (method == ListLoadMethod.RELOAD) {
			contractorListFetching.cancel()
			timeWaiting.cancel()
			isReloadList = null
			isLoadingListCompletion = false
			lastFailedListFetchingTime = null
		} else {
			if (isReloadList != null)
				return
			// After a failed fetch, LOAD and SUBLOAD stay blocked while
			// isListFailedLoadingRecently holds for the stored time.
			lastFailedListFetchingTime?.takeIf { systemRepository.isListFailedLoadingRecently(it) }?.let { return }
			if (method == ListLoadMethod.LOAD && !systemRepository.isListDeprecated(listLife))
				return
			if (method == ListLoadMethod.SUBLOAD && listLife.allLoads)
				return
		}
		if (!contractorListFetching.isActive) {
			timeWaiting.isActive.let { assert(!it) }
		}
		isReloadList = method == ListLoadMethod.RELOAD
		contractorListFetching.apply {
			// Errors are handled silently except during a RELOAD.
			isSilentErrorHandling = isReloadList != true
			fetchContractorList(method == ListLoadMethod.SUBLOAD) { contractorList ->
				assert(this@ContractorListController.isReloadList != null && !isLoadingListCompletion)
				// A null result counts as a failure and records the time. An empty list ends the
				// load at once, with no completion wait.
				lastFailedListFetchingTime = if (contractorList == null) systemRepository.timestamp else null
				contractorList?.takeIf { it.isNotEmpty() }?.let {
					beginLoadingCompletion()
					return@fetchContractorList
				}
				this@ContractorListController.isReloadList = null
				listStateObserver?.invoke(listState)
			}
		}
		// Observers see RELOADING or SUBLOADING before the fetch returns.
		listStateObserver?.invoke(listState)
	}

	fun breakLoadCompletion() {
		if (!isLoadingListCompletion)
			return
		isLoadingListCompletion = false
		timeWaiting.cancel()
		isReloadList = null
		listStateObserver?.invoke(listState)
	}

	fun updateKeyword(newValue: String) {
		if (newValue == listKeyword)
			return
		contractorListFetching.cancel()
		timeWaiting.cancel()
		isReloadList = null
		isLoadingListCompletion = false
		lastFailedListFetchingTime = null
		// While set, the repository's keyword callback does not pass this caller's own value back
		// to keywordObserver.
		selfChangingKeyword = true
		persistenceRepository.updateContractorKeyword(newValue)
		selfChangingKeyword = false
		// If a load was started while the repository handled the update, that load has already
		// reported, so the state is not reported again here.
		if (isReloadList != null)
			return
		listStateObserver?.invoke(listState)
	}
}

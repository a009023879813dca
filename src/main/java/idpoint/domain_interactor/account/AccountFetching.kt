package idpoint.domain_interactor.account

import idpoint.domain_interactor.TaskInteractor

/** Task to fetch account info.
 * @param completion Completion callback.
 * */
interface AccountFetching : TaskInteractor {
	/**
	 * Completion takes no argument, so fetched account info is not passed back.
	 */
	fun fetchAccount(completion: () -> Unit)
}

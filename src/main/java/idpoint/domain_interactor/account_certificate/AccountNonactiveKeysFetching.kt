package idpoint.domain_interactor.account_certificate

import idpoint.domain_interactor.TaskInteractor

/** Task to get list of non-active keys labels in IDPoint account.
 * @param completion Completion callback receiving the labels.
 * */
interface AccountNonactiveKeysFetching : TaskInteractor {
	/**
	 * Returns labels as strings, the same form that AccountKeysDeleting accepts.
	 */
	fun fetchNonactiveKeys(completion: (List<String>) -> Unit)
}

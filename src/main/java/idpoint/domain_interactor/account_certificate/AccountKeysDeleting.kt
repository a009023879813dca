package idpoint.domain_interactor.account_certificate

import idpoint.domain_interactor.TaskInteractor

/** Task to delete account certificate's key-pairs.
 * @param keysLabels Labels list of the key-pairs to be deleted.
 * @param completion Completion callback.
 * */
interface AccountKeysDeleting : TaskInteractor {
	/**
	 * Keys are identified by label, so an empty list names no keys.
	 */
	fun deleteKeys(keysLabels: List<String>, completion: () -> Unit)
}

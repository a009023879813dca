package idpoint.domain_interactor.account

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_interactor.TaskInteractor

/** Task to delete existing account.
 * @param credentials IDPoint account credentials.
 * @param certificate Certificate and keys used for the deleting.
 * @param completion Completion callback.
 * */
interface AccountDeleting : TaskInteractor {
	/**
	 * Completion takes no argument, so only the end of the task is signalled.
	 */
	fun deleteAccount(
		credentials: IDPointCredentials,
		certificate: IDPointCertificate,
		completion: () -> Unit)
}

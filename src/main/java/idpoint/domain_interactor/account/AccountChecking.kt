package idpoint.domain_interactor.account

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.TaskInteractor

/** Task to check account.
 * @param requisites IDPoint identification info (token and phone number).
 * @param completion Completion callback receiving account existence flag.
 * */
interface AccountChecking : TaskInteractor {
	/**
	 * Completion carries only the existence flag, with no separate error value.
	 */
	fun checkAccount(requisites: IDPointTokenAndPhone, completion: (Boolean) -> Unit)
}

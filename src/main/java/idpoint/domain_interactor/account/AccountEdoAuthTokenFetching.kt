package idpoint.domain_interactor.account

import idpoint.domain_interactor.TaskInteractor

/** Task to fetch EDO authorization token.
 * @param completion Completion callback receiving authorization token.
 * */
interface AccountEdoAuthTokenFetching : TaskInteractor {
	/**
	 * The token arrives only through the completion, as a plain string, or null on failure.
	 */
	fun fetchEdoAuthToken(completion: (String?) -> Unit)
}

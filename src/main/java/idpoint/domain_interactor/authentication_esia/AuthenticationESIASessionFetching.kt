/*
 * Requests a session and passes the resulting string, or null, to the callback.
 */
package idpoint.domain_interactor.authentication_esia

import idpoint.domain_interactor.TaskInteractor

interface AuthenticationESIASessionFetching : TaskInteractor {

    fun fetchESIASession(completion: (String?) -> Unit)
}

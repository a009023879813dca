/*
 * Requests a session and hands the callback a string, or null.
 */
package idpoint.domain_interactor.authentication_ebs

import idpoint.domain_interactor.TaskInteractor

interface AuthenticationEBSSessionFetching : TaskInteractor {

    fun fetchSession(completion: (String?) -> Unit)
}

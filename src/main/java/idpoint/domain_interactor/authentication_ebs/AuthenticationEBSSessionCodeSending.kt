/*
 * Submits a session code and reports one of three outcomes to the callback.
 */
package idpoint.domain_interactor.authentication_ebs

import idpoint.domain_interactor.TaskInteractor

interface AuthenticationEBSSessionCodeSending : TaskInteractor {

    fun sendSessionCode(sessionCode: String, completion: (Result) -> Unit)

    sealed interface Result {
        // Only this outcome carries data, a session URL.
        @JvmInline
        value class EBSSession(val sessionUrl: String) : Result
        object EBSUnavailable : Result
        object Failed : Result
    }
}

/*
 * Declares a task that fetches an ESIA session for token-and-phone requisites and answers with a
 * session URL, an account-confirmed result, or failure.
 */
package idpoint.domain_interactor.account_confirmation

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.TaskInteractor

interface AccountConfirmationESIASessionFetching: TaskInteractor {
    sealed interface Result {
        object AccountConfirmed: Result
        object Failed: Result
        data class Session(val sessionUrl: String): Result
    }
    fun fetchESIASession(requisites: IDPointTokenAndPhone, completion: (Result) -> Unit)
}

/*
 * Declares a task that sends a passport token and reports confirmation with a dated workflow
 * state, failure, or mismatched client data, whose list may be null.
 */
package idpoint.domain_interactor.authentication

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface AuthenticationPassportTokenSending: TaskInteractor {
    sealed interface Result {
        @JvmInline value class Confirmed(val state: IDPointWorkflowDatedState): Result
        object Failed: Result
        @JvmInline value class ClientDataMismatched(val data: List<String>?): Result
    }
    fun sendPassportToken(passportToken: String, completion: (Result) -> Unit)
}

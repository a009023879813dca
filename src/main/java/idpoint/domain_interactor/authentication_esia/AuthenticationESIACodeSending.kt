/*
 * Submits a code and reports one of four result kinds to the callback.
 */
package idpoint.domain_interactor.authentication_esia

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface AuthenticationESIACodeSending : TaskInteractor {

    fun sendESIACode(code: String, completion: (Result) -> Unit)

    sealed interface Result {
        object UnverifiedESIAAccount : Result
        // Holds a list of strings, and the list itself may be null.
        @JvmInline
        value class UnfilledESIAAccount(val data: List<String>?) : Result
        // Only this outcome carries a non-null workflow state.
        @JvmInline
        value class Confirmed(val state: IDPointWorkflowDatedState) : Result
        object Failed : Result
    }
}

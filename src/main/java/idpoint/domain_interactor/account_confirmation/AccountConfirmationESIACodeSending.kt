/*
 * Declares a task that sends an ESIA code with token-and-phone requisites and reports one of four
 * results through a callback.
 */
package idpoint.domain_interactor.account_confirmation

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.TaskInteractor

interface AccountConfirmationESIACodeSending: TaskInteractor {
    sealed interface Result {
        object Confirmed: Result
        object Failed: Result
        object UnverifiedEsiaAccount: Result
        /**
         * Its list may be null.
         */
        @JvmInline value class UnfilledEsiaAccount(val data: List<String>?): Result
    }
    fun sendESIACode(code: String, requisites: IDPointTokenAndPhone, completion: (Result) -> Unit)
}

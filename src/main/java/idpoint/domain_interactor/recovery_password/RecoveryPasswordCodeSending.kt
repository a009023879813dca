/*
 * Declares a task that sends a recovery code and reports one of four Result values through
 * completion.
 */
package idpoint.domain_interactor.recovery_password

import idpoint.domain_interactor.TaskInteractor

interface RecoveryPasswordCodeSending : TaskInteractor {

    fun sendCode(code: String, completion: (Result) -> Unit)

    enum class Result {

        SUCCESS,

        WRONG_CODE,

        PASSWORD_RECOVERY_DISABLED,

        FAILURE
    }
}

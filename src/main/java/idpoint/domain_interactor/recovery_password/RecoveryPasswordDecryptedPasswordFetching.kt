/*
 * Declares a task that turns encrypted password bytes into a sealed Result passed to completion.
 */
package idpoint.domain_interactor.recovery_password

import idpoint.domain_interactor.TaskInteractor
import kotlin.jvm.JvmInline

interface RecoveryPasswordDecryptedPasswordFetching : TaskInteractor {

    fun fetchDecryptedPassword(
        encryptedPassword: ByteArray,
        completion: (Result) -> Unit
    )

    /**
     * Only Password carries data, the password as a String; the other two cases are objects.
     */
    sealed interface Result {

        @JvmInline
        value class Password(val value: String) : Result

        object PasswordRecoveryDisabled : Result

        object Failure : Result
    }
}

/*
 * Declares password-based session opening; the callback receives one of three outcomes: invalid
 * password, general failure, or an opened session with its flags.
 */
package idpoint.domain_interactor.crypto_session

import idpoint.domain_interactor.TaskInteractor

interface CryptoSessionOpening : TaskInteractor {

    sealed interface Result {
        object InvalidPassword : Result

        object Failure : Result

        data class Opened(
            val needChangePassword: Boolean,
            val encryptedPassword: EP?,
        ) : Result
    }

    fun openSession(password: String, completion: (result: Result) -> Unit)
}

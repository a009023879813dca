/*
 * Declares a callback-based check that reports whether the crypto session is closed or opened.
 */
package idpoint.domain_interactor.crypto_session

import idpoint.domain_interactor.TaskInteractor

interface CryptoSessionChecking : TaskInteractor {

    sealed interface Result {
        object Closed : Result

        /**
         * The encryptedPassword may be null even when the session is open.
         */
        data class Opened(
            val needChangePassword: Boolean,
            val encryptedPassword: EP?,
        ) : Result
    }

    fun checkSession(completion: (result: Result) -> Unit)
}

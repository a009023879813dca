/*
 * Declares token creation from a password, reporting through a callback either success with an
 * optional encrypted password or failure.
 */
package idpoint.domain_interactor.crypto_token

import idpoint.domain_interactor.TaskInteractor

interface CryptoTokenCreating : TaskInteractor {

    sealed interface Result {
        @JvmInline
        value class Success(
            val encryptedPassword: EP?,
        ) : Result

        object Failure : Result
    }

    fun createToken(
        password: String,
        completion: (result: Result) -> Unit,
    )
}

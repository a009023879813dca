/*
 * Declares login-and-password authorization whose completion receives one of three Result cases.
 */
package idpoint.domain_interactor.edo_account

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_interactor.TaskInteractor

interface EdoAccountAuthorization : TaskInteractor {

    fun authorize(loginAndPassword: EdoLoginAndPassword, completion: (Result) -> Unit)

    sealed interface Result {

        // Only this case carries data: the token string.
        @JvmInline value class Authorized(val token: String) : Result

        object InvalidLoginPassword : Result

        object Failure : Result
    }
}

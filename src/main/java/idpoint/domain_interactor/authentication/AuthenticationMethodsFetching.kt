/*
 * Declares a task that fetches authentication methods with descriptions; completion receives a
 * non-null list and has no separate failure value.
 */
package idpoint.domain_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain_interactor.TaskInteractor

interface AuthenticationMethodsFetching: TaskInteractor {
    fun fetchAuthenticationMethods(completion: (List<IDPointAuthenticationMethodWithDescription>) -> Unit)
}

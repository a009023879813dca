package idpoint.domain_interactor.edo_account

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_interactor.TaskInteractor

interface EdoAccountAuthTokenFetching : TaskInteractor {

    /**
     * Completion takes a non-null String, so the type has no failure case.
     */
    fun fetchAuthToken(loginAndPassword: EdoLoginAndPassword, completion: (String) -> Unit)
}

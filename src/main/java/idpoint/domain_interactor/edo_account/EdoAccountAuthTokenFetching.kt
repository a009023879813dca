package idpoint.domain_interactor.edo_account

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_interactor.TaskInteractor

interface EdoAccountAuthTokenFetching : TaskInteractor {

    /**
     * Completion takes the token, or null on failure.
     */
    fun fetchAuthToken(loginAndPassword: EdoLoginAndPassword, completion: (String?) -> Unit)
}

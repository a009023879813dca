package idpoint.domain_interactor.edo_account

import idpoint.domain_interactor.TaskInteractor

interface EdoAccountInfoFetching : TaskInteractor {

    /**
     * Completion takes a non-null String; failure has no distinct value here.
     */
    fun fetchInfo(token: String, completion: (String) -> Unit)
}

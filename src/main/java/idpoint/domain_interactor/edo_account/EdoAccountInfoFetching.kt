package idpoint.domain_interactor.edo_account

import idpoint.domain_interactor.TaskInteractor

interface EdoAccountInfoFetching : TaskInteractor {

    /**
     * Completion takes the contractor id, or null on failure.
     */
    fun fetchInfo(token: String, completion: (String?) -> Unit)
}

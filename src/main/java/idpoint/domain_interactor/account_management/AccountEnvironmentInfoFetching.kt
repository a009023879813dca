package idpoint.domain_interactor.account_management

import idpoint.domain_interactor.TaskInteractor

interface AccountEnvironmentInfoFetching: TaskInteractor {
    /**
     * Environment info arrives as one String, or null on failure.
     */
    fun fetchEnvironmentInfo(completion: (String?) -> Unit)
}

package idpoint.domain_interactor.authentication

import idpoint.domain_interactor.TaskInteractor

interface AuthenticationEPGUExternalURLFetching: TaskInteractor {
    /**
     * The URL arrives as a plain String, or null on failure.
     */
    fun fetchEPGUExternalURL(completion: (String?) -> Unit)
}

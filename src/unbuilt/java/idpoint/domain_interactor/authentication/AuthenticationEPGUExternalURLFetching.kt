package idpoint.domain_interactor.authentication

import idpoint.domain_interactor.TaskInteractor

interface AuthenticationEPGUExternalURLFetching: TaskInteractor {
    /**
     * The URL arrives as a plain String, and no failure case is typed.
     */
    fun fetchEPGUExternalURL(completion: (String) -> Unit)
}

package idpoint.domain_interactor.registration

import idpoint.domain_interactor.TaskInteractor

interface RegistrationTokenFetching : TaskInteractor {

    /**
     * The token arrives as a String, or null on failure.
     */
    fun fetchRegistrationToken(sessionHandle: ByteArray, completion: (String?) -> Unit)
}

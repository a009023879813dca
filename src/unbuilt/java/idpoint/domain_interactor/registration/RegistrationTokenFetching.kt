package idpoint.domain_interactor.registration

import idpoint.domain_interactor.TaskInteractor

interface RegistrationTokenFetching : TaskInteractor {

    /**
     * The token arrives as a String, and the signature has no separate failure result.
     */
    fun fetchRegistrationToken(sessionHandle: ByteArray, completion: (String) -> Unit)
}

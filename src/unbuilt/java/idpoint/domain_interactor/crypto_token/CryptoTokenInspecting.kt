package idpoint.domain_interactor.crypto_token

import idpoint.domain_interactor.TaskInteractor

interface CryptoTokenInspecting : TaskInteractor {
    /**
     * A validity flag is the only outcome; there is no separate failure case.
     */
    fun inspectToken(completion: (isValid: Boolean) -> Unit)
}

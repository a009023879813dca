package idpoint.domain_interactor.crypto_token

import idpoint.domain_interactor.TaskInteractor

interface CryptoTokenInspecting : TaskInteractor {
    /**
     * A validity flag is the outcome; null means the inspection failed.
     */
    fun inspectToken(completion: (isValid: Boolean?) -> Unit)
}

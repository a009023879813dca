/*
 * Declares remembering a nullable candidate; the completion receives a Boolean outcome.
 */
package idpoint.domain_interactor.crypto_candidate

import idpoint.domain_interactor.TaskInteractor

interface CryptoCandidateRemembering : TaskInteractor {
    fun remember(
        candidate: String?,
        completion: (Boolean) -> Unit
    )
}

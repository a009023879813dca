/*
 * Declares candidate reading, passing Failure or Success to the completion callback.
 */
package idpoint.domain_interactor.crypto_candidate

import idpoint.domain_interactor.TaskInteractor

interface CryptoCandidateReading : TaskInteractor {

    sealed interface Result {
        object Failure : Result

        @JvmInline
        value class Success(val candidate: String?) : Result
    }

    fun read(completion: (Result) -> Unit)
}

/*
 * Declares how a candidate string is applied, with Failure or Success passed to a completion
 * callback.
 */
package idpoint.domain_interactor.crypto_candidate

import idpoint.domain_interactor.TaskInteractor

interface CryptoCandidateApplying : TaskInteractor {

    sealed interface Result {
        object Failure : Result

        @JvmInline
        value class Success(val encryptedPasswordHash: ByteArray?) : Result
    }

    fun apply(candidate: String, removeRememberedCandidate: Boolean = false, completion: (Result) -> Unit)
}

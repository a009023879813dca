/*
 * Declares candidate generation; the completion receives the generated string, or null.
 */
package idpoint.domain_interactor.crypto_candidate

import idpoint.domain_interactor.TaskInteractor

interface CryptoCandidateGenerating : TaskInteractor {
    fun generate(completion: (String?) -> Unit)
}

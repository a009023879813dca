/*
 * Declares token creation whose callback receives the generated password, or null.
 */
package idpoint.domain_interactor.crypto_token

import idpoint.domain_interactor.TaskInteractor

interface CryptoTokenCreatingAndPasswordGenerating : TaskInteractor {
    fun createToken(completion: (password: String?) -> Unit)
}

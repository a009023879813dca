/*
 * Declares asynchronous token deletion whose completion callback carries no result.
 */
package idpoint.domain_interactor.crypto_token

import idpoint.domain_interactor.TaskInteractor

interface CryptoTokenDeleting : TaskInteractor {
    fun deleteToken(completion: () -> Unit)
}

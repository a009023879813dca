/*
 * Declares an asynchronous session close whose completion callback carries no result.
 */
package idpoint.domain_interactor.crypto_session

import idpoint.domain_interactor.TaskInteractor

interface CryptoSessionClosing : TaskInteractor {
    fun closeSession(completion: () -> Unit)
}

/*
 * Declares deleting keys named by their labels; the completion carries no result.
 */
package idpoint.domain_interactor.crypto_certificate_issuing_request

import idpoint.domain_interactor.TaskInteractor

interface CryptoKeysDeleting : TaskInteractor {
    fun deleteKeys(keysLabels: List<String>, completion: () -> Unit)
}

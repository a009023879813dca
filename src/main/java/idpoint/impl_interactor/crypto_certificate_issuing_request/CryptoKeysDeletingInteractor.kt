/*
 * Deletes key entries by label on a background task, then calls completion through a second
 * runManager call if this call's handle is still the stored transaction.
 */
package idpoint.impl_interactor.crypto_certificate_issuing_request

import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoKeysDeleting
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

class CryptoKeysDeletingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
) : CryptoKeysDeleting {

    override val isActive: Boolean
        get() = transaction !== null

    private var transaction: AutoCloseable? = null

    /**
     * Closes the pending deletion's handle, if any, and leaves the field untouched.
     */
    override fun close() {
        this.transaction?.close()
    }

    override fun deleteKeys(
        keysLabels: List<String>,
        completion: () -> Unit,
    ) {
        lateinit var transaction: AutoCloseable
        transaction = this.runManager(background = true) {
            // Deletion failures are ignored
            try {
                val crypto = this@CryptoKeysDeletingInteractor.cryptoManager()
                // forEach stops at the first throw: with labels a, b, c and a failure on b, c is
                // not attempted, yet completion still runs.
                keysLabels.forEach(crypto::deleteKeys)
            } catch (e: Throwable) {
            }

            runManager {
                // Results of a cancelled or superseded request are dropped
                if (this.transaction !== transaction) {
                    return@runManager
                }

                this.transaction = null
                completion()
            }
        }

        this.transaction = transaction
    }

    /**
     * Closing and clearing the handle means a running deletion's completion is skipped.
     */
    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }
}

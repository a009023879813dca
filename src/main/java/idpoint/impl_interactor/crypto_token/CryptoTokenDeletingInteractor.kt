/*
 * Deletes the crypto token on a background run and calls completion afterwards, whatever the
 * deletion did. The transaction field marks the run as active until the result is delivered or
 * cancel clears it.
 */
package idpoint.impl_interactor.crypto_token

import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class CryptoTokenDeletingInteractor(
        val cryptoManager: CryptoManager,
        val errorManager: ErrorManager,
        val runManager: RunManager
) : CryptoTokenDeleting {
    private var transaction: AutoCloseable? = null

    override val isActive
        get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun deleteToken(completion: () -> Unit) {
        lateinit var transaction: AutoCloseable

        transaction = runManager(background = true) {
            try {
                // Every error from deletion is swallowed, so completion has no failure case and
                // errorManager is never called by this class.
                cryptoManager().deleteToken()
            } catch (e: Throwable) {
                Unit
            }

            runManager {
                // Results of a cancelled or superseded transaction are dropped
                if (transaction !== this.transaction) return@runManager
                this.transaction = null
                completion()
            }
        }
        this.transaction = transaction
    }
}

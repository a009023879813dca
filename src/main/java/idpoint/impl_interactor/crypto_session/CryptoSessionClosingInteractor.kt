/*
 * Closes the crypto session on a background run and calls back on a foreground run. The run handle
 * is kept in one field that isActive reads, cancel closes and clears, and each finishing run
 * checks before reporting. A later call replaces the handle without closing the earlier run, so
 * only the latest run reports.
 */
package idpoint.impl_interactor.crypto_session

import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull

class CryptoSessionClosingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager
) : CryptoSessionClosing {

    private var transaction: AutoCloseable? = null

    override val isActive: Boolean
        get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun closeSession(completion: () -> Unit) {
        lateinit var transaction: AutoCloseable
        transaction = runManager(background = true) {
            // Only CryptoError becomes a Failure; other throwables are not caught here.
            val result: Result<Unit, Throwable> = try {
                cryptoManager().closeSession()
                Result.Success(Unit)
            } catch (error: CryptoError) {
                Result.Failure(error)
            }

            runManager(background = false) {
                // Results of a cancelled or superseded transaction are dropped
                if (transaction === this@CryptoSessionClosingInteractor.transaction) {
                    this@CryptoSessionClosingInteractor.transaction = null

                    // The completion takes no outcome and runs on success and failure alike.
                    // Afterwards the error, which is null on success, goes to errorManager at
                    // SILENT level.
                    completion()

                    errorManager(result.errorOrNull, notificationLevel = ErrorManager.NotificationLevel.SILENT)
                }
            }
        }
        this.transaction = transaction
    }

}

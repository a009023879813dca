/*
 * Checks for a crypto token on a background run and maps the outcome to true, false or null for
 * completion. The transaction field holds the live run, and cancel closes and clears it. Delivery
 * happens only while the run's captured handle still matches that field.
 */
package idpoint.impl_interactor.crypto_token

import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_interactor.crypto_token.CryptoTokenInspecting
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result

internal class CryptoTokenInspectingInteractor(
        val cryptoManager: CryptoManager,
        val errorManager: ErrorManager,
        val runManager: RunManager
) : CryptoTokenInspecting {
    private var transaction: AutoCloseable? = null

    override val isActive
        get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun inspectToken(completion: (isExisted: Boolean?) -> Unit) {
        lateinit var transaction: AutoCloseable

        transaction = runManager(background = true) {
            val result: Result<Unit, Throwable> = try {
                // Success requires only that inspectToken returns without throwing, and its return
                // value, if any, is not used.
                cryptoManager().inspectToken()
                Result.Success(Unit)
            } catch (t: CryptoError) {
                Result.Failure(t)
            }

            runManager {
                // Results of a cancelled or superseded transaction are dropped
                if (transaction !== this.transaction) return@runManager
                this.transaction = null
                when (result) {
                    is Result.Success -> completion(true)
                    is Result.Failure -> when (result.error) {
                        // This particular error is treated as a normal answer of false and is not
                        // reported to errorManager.
                        CryptoError.TokenInspectionFailed -> completion(false)
                        else -> {
                            // Any other CryptoError yields null, which is neither true nor false,
                            // and the error is also passed to errorManager.
                            completion(null)
                            errorManager(result.error)
                        }
                    }
                }
            }
        }
        this.transaction = transaction
    }
}

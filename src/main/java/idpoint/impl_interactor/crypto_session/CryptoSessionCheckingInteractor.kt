/*
 * Checks on a background run whether a crypto session is open, then reports on a foreground run.
 * One field holds the current run handle: isActive reads it, cancel closes and clears it, and a
 * finishing run reports only if its handle is still the stored one. A new call overwrites the
 * field without closing the earlier run, so that run's result is dropped.
 */
package idpoint.impl_interactor.crypto_session

import idpoint.domain_interactor.crypto_session.CryptoSessionChecking
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

class CryptoSessionCheckingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager
) : CryptoSessionChecking {

    private var transaction: AutoCloseable? = null

    override val isActive: Boolean
        get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun checkSession(completion: (CryptoSessionChecking.Result) -> Unit) {
        // Both blocks capture this local so the foreground one can compare it with the field,
        // which is set only after runManager returns.
        lateinit var transaction: AutoCloseable
        transaction = runManager(background = true) {
            // Any throwable from checkSession gives null and so Closed. A failing read only nulls
            // its own value: if readCandidate throws, needChangePassword is false.
            val result = try {
                cryptoManager().checkSession()

                val candidateId =
                    runCatching { cryptoManager().readCandidate() }.getOrNull()
                val authKeyHash =
                    runCatching { cryptoManager().sessionEncryptedPassword() }.getOrNull()

                Pair(first = candidateId != null, second = authKeyHash)
            } catch (error: Throwable) {
                null
            }

            runManager(background = false) {
                // Results of a cancelled or superseded transaction are dropped
                if (transaction === this@CryptoSessionCheckingInteractor.transaction) {
                    this@CryptoSessionCheckingInteractor.transaction = null

                    if (result == null) {
                        completion(CryptoSessionChecking.Result.Closed)
                    } else {
                        completion(
                            CryptoSessionChecking.Result.Opened(
                                needChangePassword = result.first,
                                encryptedPassword = result.second
                            )
                        )
                    }
                }
            }
        }
        this.transaction = transaction
    }

}

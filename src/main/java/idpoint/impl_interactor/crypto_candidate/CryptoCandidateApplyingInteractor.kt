/*
 * Changes the session password to a candidate on a background run, then passes the outcome back
 * through runManager to the completion. The stored transaction handle marks the work as active and
 * lets cancel or a later apply stop an older result from reaching its completion.
 */
package idpoint.impl_interactor.crypto_candidate

import idpoint.domain_gateway.crypto.transactions.eraseCandidate
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

class CryptoCandidateApplyingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
): CryptoCandidateApplying {

    /**
     * Non-null while an apply is pending; isActive reads it.
     */
    private var transaction: AutoCloseable? = null // Not thread-safe

    override fun close() {
        super.close()
    }

    override val isActive get() = this.transaction != null

    /**
     * After the handle is cleared, a pending result block fails its identity check, so the
     * completion is not called.
     */
    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }

    override fun apply(candidate: String, removeRememberedCandidate: Boolean, completion: (CryptoCandidateApplying.Result) -> Unit) {
        lateinit var transaction: AutoCloseable

        transaction = this.runManager(background = true) {
            // Only a failing changeSessionPassword gives Failure; an erase error is ignored, and a
            // failing sessionEncryptedPassword gives Success with a null hash.
            val result: Result<ByteArray?, Throwable> = try {
                this.cryptoManager().changeSessionPassword(candidate)

                if (removeRememberedCandidate) {
                    runCatching {
                        this.cryptoManager().eraseCandidate()
                    }
                }

                Result.Success(runCatching {
                    this.cryptoManager().sessionEncryptedPassword()
                }.getOrNull())
            } catch (error: Throwable) {
                Result.Failure(error)
            }

            this.runManager {
                // Drops the result of a cancelled or superseded apply.
                if (transaction != this.transaction) return@runManager

                this.transaction = null

                when (result) {
                    is Result.Success -> completion(CryptoCandidateApplying.Result.Success(encryptedPasswordHash = result.value))
                    is Result.Failure -> {
                        // The completion runs before the error is passed to errorManager.
                        completion(CryptoCandidateApplying.Result.Failure)

                        this.errorManager(error = result.error)
                    }
                }
            }
        }
        this.transaction = transaction
    }
}

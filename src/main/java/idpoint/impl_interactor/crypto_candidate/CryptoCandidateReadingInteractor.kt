/*
 * Reads the stored password candidate on a background run and passes a Success or Failure result
 * back through runManager. The stored transaction handle marks the read as active, and results
 * whose handle was cancelled or replaced are dropped.
 */
package idpoint.impl_interactor.crypto_candidate

import idpoint.domain_interactor.crypto_candidate.CryptoCandidateReading
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

class CryptoCandidateReadingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
): CryptoCandidateReading {

    private var transaction: AutoCloseable? = null // Not thread-safe

    override fun close() {
        super.close()
    }

    /**
     * True from read until its result is delivered or cancel clears the handle.
     */
    override val isActive get() = this.transaction != null

    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }

    override fun read(completion: (CryptoCandidateReading.Result) -> Unit) {
        lateinit var transaction: AutoCloseable

        transaction = this.runManager(background = true) {
            val result: Result<String?, Throwable> = try {
                // A candidate that is not stored can still come back as Success with a null value,
                // which differs from a thrown error.
                Result.Success(this.cryptoManager().readCandidate())
            } catch (error: Throwable) {
                Result.Failure(error)
            }

            this.runManager {
                // Ignores results of reads that were cancelled or replaced by a later read.
                if (transaction != this.transaction) return@runManager

                this.transaction = null

                when (result) {
                    is Result.Success -> {
                        completion(CryptoCandidateReading.Result.Success(candidate = result.value))
                    }
                    is Result.Failure -> {
                        // The completion receives only Failure with no error; the error itself
                        // goes to errorManager afterwards.
                        completion(CryptoCandidateReading.Result.Failure)

                        this.errorManager(error = result.error)
                    }
                }
            }
        }
        this.transaction = transaction
    }
}

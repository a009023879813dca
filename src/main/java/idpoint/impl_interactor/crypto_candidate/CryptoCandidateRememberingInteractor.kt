/*
 * Writes a candidate through the crypto manager in a background run and tells the completion
 * whether it worked, passing any error to the error manager. The run's handle is kept as the
 * single pending transaction. isActive reads that handle, and cancel closes and clears it.
 */
package idpoint.impl_interactor.crypto_candidate

import idpoint.domain_interactor.crypto_candidate.CryptoCandidateRemembering
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class CryptoCandidateRememberingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
) : CryptoCandidateRemembering {

    override val isActive get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun remember(
        candidate: String?,
        completion: (Boolean) -> Unit,
    ) {
        // Declared before it is assigned so the closure can compare its own handle with the field
        // when the result comes back.
        lateinit var transaction: AutoCloseable
        transaction = runManager(background = true) {
            val result: Result<Unit, Throwable> = try {
                Result.Success(cryptoManager().writeCandidate(candidate))
            } catch (error: Throwable) {
                Result.Failure(error)
            }

            runManager {
                // Ignore the result of a cancelled or superseded run
                if (transaction !== this.transaction) return@runManager
                this.transaction = null
                // Success wraps Unit, which is non-null, so a finished write reports true and a
                // thrown error reports false.
                completion(result.valueOrNull != null)
                errorManager(result.errorOrNull)
            }
        }
        this.transaction = transaction
    }

    private var transaction: AutoCloseable? = null
}

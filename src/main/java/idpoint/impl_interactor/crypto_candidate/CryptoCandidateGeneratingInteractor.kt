/*
 * Generates a password candidate on a background run and passes it back through runManager to the
 * completion, with the same handle checks that drop cancelled or superseded results.
 */
package idpoint.impl_interactor.crypto_candidate

import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class CryptoCandidateGeneratingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
): CryptoCandidateGenerating {

    private var transaction: AutoCloseable? = null // Not thread-safe

    override fun close() {
        super.close()
    }

    /**
     * True between generate and delivery of its result, or until cancel.
     */
    override val isActive get() = this.transaction != null

    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }

    override fun generate(completion: (String?) -> Unit) {
        lateinit var transaction: AutoCloseable

        transaction = this.runManager(background = true) {
            val result: Result<String?, Throwable> = try {
                // Any throwable from generation becomes a Failure instead of escaping the
                // background block.
                Result.Success(this.cryptoManager().generateCandidate())
            } catch (error: Throwable) {
                Result.Failure(error)
            }

            this.runManager {
                // A result whose handle is no longer current is dropped without calling
                // completion.
                if (transaction != this.transaction) return@runManager

                this.transaction = null

                // The completion runs on both outcomes and gets null on failure, so null alone
                // does not tell failure from a null candidate. errorManager is also invoked on
                // both outcomes with errorOrNull, which is null on success.
                completion(result.valueOrNull)
                this.errorManager(result.errorOrNull)
            }
        }
        this.transaction = transaction
    }
}

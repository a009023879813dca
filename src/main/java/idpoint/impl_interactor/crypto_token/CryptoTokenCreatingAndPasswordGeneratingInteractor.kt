/*
 * Runs a background sequence that deletes any existing crypto token, creates a new one, and
 * replaces its password with a freshly generated candidate, which it then hands to the caller. The
 * transaction field holds the handle of the current run, and cancel closes and clears it. The
 * inner runManager block compares this run's captured handle with that field before it delivers
 * anything. So only the latest call that has not been cancelled reaches completion and
 * errorManager.
 */
package idpoint.impl_interactor.crypto_token

import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_interactor.crypto_token.CryptoTokenCreatingAndPasswordGenerating
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class CryptoTokenCreatingAndPasswordGeneratingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager
) : CryptoTokenCreatingAndPasswordGenerating {
    private var transaction: AutoCloseable? = null

    override val isActive: Boolean
        get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun createToken(completion: (password: String?) -> Unit) {
        // This is declared before the run starts so that the delivery block can capture this
        // call's own handle and compare it with the field.
        lateinit var transaction: AutoCloseable

        transaction = runManager(background = true) {
            val result: Result<String, Throwable> = try {
                with(cryptoManager()) {
                    try {
                        // Any failure while deleting a previous token is swallowed, so a missing
                        // or undeletable token does not stop creation.
                        deleteToken()
                    } catch (e: Throwable) {
                        Unit
                    }
                    // The token is created with a temporary password that is then replaced by a generated one
                    createToken(password = "11111111")
                    openSession(password = "11111111")
                    val newPassword = try {
                        val candidate = generateCandidate()
                        changeSessionPassword(password = candidate)
                        candidate
                    } finally {
                        // The session is closed whether generating or changing the password
                        // succeeded, and a CryptoError thrown in that block still reaches the
                        // outer catch.
                        closeSession()
                    }
                    Result.Success(newPassword)
                }
            } catch (e: CryptoError) {
                // No token is left under the temporary password; a failure deleting it is ignored.
                try {
                    cryptoManager().deleteToken()
                } catch (d: Throwable) {
                    Unit
                }
                // Only CryptoError is turned into a Failure here, and other exceptions are not
                // caught by this block.
                Result.Failure(e)
            }

            runManager {
                // Results of a cancelled or superseded transaction are dropped
                if (transaction !== this.transaction) return@runManager
                this.transaction = null
                // On success, completion gets the generated password. On failure it gets null, and
                // errorManager receives the error of the same result.
                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }
        this.transaction = transaction
    }
}

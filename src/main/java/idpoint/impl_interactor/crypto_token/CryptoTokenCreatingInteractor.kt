/*
 * Creates a crypto token under a password the caller supplies, opens a session with that password
 * and tries to read the session's encrypted password, all on a background run. It then reports the
 * outcome through completion. The transaction field tracks the live run, and cancel closes and
 * clears it. A result is delivered only if the run's captured handle still matches that field.
 */
package idpoint.impl_interactor.crypto_token

import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_interactor.crypto_token.CryptoTokenCreating
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result as TrustResult

internal class CryptoTokenCreatingInteractor(
        val cryptoManager: CryptoManager,
        val errorManager: ErrorManager,
        val runManager: RunManager
) : CryptoTokenCreating {
    private var transaction: AutoCloseable? = null

    override val isActive
        get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun createToken(password: String, completion: (result: CryptoTokenCreating.Result) -> Unit) {
        lateinit var transaction: AutoCloseable

        transaction = runManager(background = true) {
            // Only CryptoError becomes a Failure, and other exceptions are not caught here.
            val result: TrustResult<ByteArray?, Throwable> = try {
                with(cryptoManager()) {
                    try {
                        deleteToken()
                    } catch (e: Throwable) {
                        Unit
                    }

                    createToken(password = password)
                    openSession(password = password)

                    var keyPassword: ByteArray? = null

                    try {
                        // A failure here is swallowed, so the call still succeeds with a null key
                        // password. For example, a token that was created but whose encrypted
                        // password could not be read yields Success(null).
                        keyPassword = sessionEncryptedPassword()
                    } catch (e: Throwable) {
                        Unit
                    }
                    TrustResult.Success(keyPassword)
                }
            } catch (e: CryptoError) {
                TrustResult.Failure(e)
            }

            runManager {
                // Results of a cancelled or superseded transaction are dropped
                if (transaction !== this.transaction) return@runManager
                this.transaction = null
                when (result) {
                    is TrustResult.Success -> completion(CryptoTokenCreating.Result.Success(result.value))
                    is TrustResult.Failure -> {
                        // The caller learns only that creation failed, while the error itself goes
                        // to errorManager.
                        completion(CryptoTokenCreating.Result.Failure)
                        errorManager(result.error)
                    }
                }
            }
        }
        this.transaction = transaction
    }
}

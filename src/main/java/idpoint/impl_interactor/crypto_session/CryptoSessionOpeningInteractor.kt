/*
 * Opens the crypto session with a password on a background run. It also reads whether a candidate
 * exists and gets the session's encrypted password, then maps the outcome to Opened,
 * InvalidPassword or Failure on a foreground run. The run handle lives in one field that isActive
 * reads and cancel closes and clears. A finishing run reports only while its handle is still that
 * field, so a call that replaces the handle silences the earlier run.
 */
package idpoint.impl_interactor.crypto_session

import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result

class CryptoSessionOpeningInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager
) : CryptoSessionOpening {

    private var transaction: AutoCloseable? = null

    override val isActive: Boolean
        get() = transaction != null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun openSession(password: String, completion: (CryptoSessionOpening.Result) -> Unit) {
        lateinit var transaction: AutoCloseable
        transaction = runManager(background = true) {
            val result: Result<Pair<Boolean, ByteArray?>, Throwable> = try {
                cryptoManager().openSession(password)

                // A failure of either read does not fail the opening. If readCandidate throws,
                // needChangePassword is false; if sessionEncryptedPassword throws,
                // encryptedPassword is null.
                val candidateId =
                    runCatching { cryptoManager().readCandidate() }.getOrNull()
                val authKeyHash =
                    runCatching { cryptoManager().sessionEncryptedPassword() }.getOrNull()

                Result.Success(Pair(first = candidateId != null, second = authKeyHash))
            } catch (error: CryptoError) {
                Result.Failure(error)
            }

            runManager(background = false) {
                // Results of a cancelled or superseded transaction are dropped
                if (transaction === this@CryptoSessionOpeningInteractor.transaction) {
                    this@CryptoSessionOpeningInteractor.transaction = null

                    when (result) {
                        is Result.Success -> completion(
                            CryptoSessionOpening.Result.Opened(
                                needChangePassword = result.value.first,
                                encryptedPassword = result.value.second
                            )
                        )
                        is Result.Failure -> when (result.error) {
                            // A wrong password is reported only through the completion. Any other
                            // CryptoError also goes to errorManager after the completion runs.
                            CryptoError.InvalidPassword -> completion(CryptoSessionOpening.Result.InvalidPassword)
                            else -> {
                                completion(CryptoSessionOpening.Result.Failure)
                                errorManager(result.error)
                            }
                        }
                    }
                }
            }
        }
        this.transaction = transaction
    }

}

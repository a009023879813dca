/*
 * Re-encrypts a list of secret keys in a job started with background = true and delivers the
 * result through runManager. forNewKeys selects reencryptPrivateKeys, which uses the certificate;
 * otherwise reencryptSecretKeys runs without it. The current job is held in transaction, which
 * drives isActive and lets cancel suppress a result not yet delivered.
 */
package idpoint.impl_interactor.secret_keys

import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_interactor.secret_keys.SecretKeysReencrypting
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class SecretKeysReencryptingInteractor(
    val forNewKeys: Boolean,
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
) : SecretKeysReencrypting {

    // has active call
    override val isActive get() = transaction != null
    private var transaction: AutoCloseable? = null

    override fun cancel() {
        transaction?.close()
        transaction = null
    }

    override fun reencrypt(
        secretKeys: List<IDPointSecretKey>,
        certificate: ByteArray,
        candidate: String,
        completion: (List<IDPointSecretKey>?) -> Unit,
    ) {
        lateinit var transactionRef: AutoCloseable
        transactionRef = runManager(background = true) {
            // Any exception, including one from cryptoManager(), becomes a Failure, so completion
            // receives null.
            val result: Result<List<IDPointSecretKey>, Throwable> = try {
                Result.Success(
                    if (forNewKeys)
                        cryptoManager().reencryptPrivateKeys(secretKeys, certificate, candidate)
                    else
                        cryptoManager().reencryptSecretKeys(secretKeys, candidate)
                )
            } catch (e: Throwable) {
                Result.Failure(e)
            }

            runManager {
                // Ignores the result if cancel ran or a newer reencrypt replaced the transaction.
                if (transactionRef != transaction) return@runManager
                transaction = null

                completion(result.valueOrNull)

                errorManager(result.errorOrNull)
            }
        }
        // An earlier job is not closed here; replacing the handle only makes its result be
        // ignored.
        transaction = transactionRef
    }
}

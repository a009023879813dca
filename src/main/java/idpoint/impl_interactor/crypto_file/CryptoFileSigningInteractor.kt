/*
 * Signs a file on a background run through cryptoManager and delivers the signature bytes through
 * completion. On error, completion gets null. The transaction field holds the latest request's
 * handle: cancel closes and clears it, and a result block only delivers while its handle is still
 * the stored one.
 */
package idpoint.impl_interactor.crypto_file

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ReportManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull
import java.io.File

class CryptoFileSigningInteractor(

    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val reportManager: ReportManager,
    val runManager: RunManager

) : CryptoFileSigning {

    override val isActive: Boolean
        get() = (this.transaction != null)

    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }

    override fun signFile(file: File, certificateAndSecretKey: IDPointCertificateAndSecretKey, completion: (ByteArray?) -> Unit) {
        // This is assigned after runManager returns, because the block compares it with the field
        // to spot a cancelled or replaced request.
        lateinit var transactionWrapper: AutoCloseable

        val transaction = this.runManager(background = true) {

            val result: Result<ByteArray, Throwable> = try {
                // Any Throwable from signing is kept as a Failure, so the caller gets null instead
                // of an exception.
                Result.Success(this.cryptoManager().signFile(file, certificateAndSecretKey))
            } catch (e: Throwable) {
                Result.Failure(e)
            }

            this.runManager mainTask@{

                // Results of a cancelled or superseded transaction are dropped
                if (transactionWrapper !== this.transaction) {
                    return@mainTask
                }

                // The field is cleared before completion, so a new signFile started from
                // completion is not wiped.
                this.transaction = null

                completion(result.valueOrNull)

                // errorManager is called for every delivered result, success included, and always
                // after completion.
                this.errorManager(result.errorOrNull)
            }
        }

        transactionWrapper = transaction

        // Any earlier handle is replaced without closing, and its result is then dropped by the
        // identity check.
        this.transaction = transaction
    }

    private var transaction: AutoCloseable? = null
}

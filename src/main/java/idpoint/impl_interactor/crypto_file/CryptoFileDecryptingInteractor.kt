/*
 * Decrypts a file on a background run through cryptoManager and hands the outcome back through a
 * second runManager call as Decrypted, NonDecrypted or Failure. The single transaction field holds
 * the handle of the latest request. isActive reads that field and cancel closes and clears it.
 * Each result block compares its own handle to the field, so only the latest request that was not
 * cancelled reaches its completion.
 */
package idpoint.impl_interactor.crypto_file

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ReportManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import java.io.File

class CryptoFileDecryptingInteractor(

    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val reportManager: ReportManager,
    val runManager: RunManager

) : CryptoFileDecrypting {

    override val isActive: Boolean
        get() = (this.transaction != null)

    /**
     * Clearing the field makes a pending result block drop its result, even when the background
     * work has already finished.
     */
    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }

    override fun decryptFile(
        file: File,
        certificatesAndSecretKeys: List<IDPointCertificateAndSecretKey>,
        completion: (CryptoFileDecrypting.Result) -> Unit
    ) {
        // The block must compare against its own handle, which exists only once runManager
        // returns, so it is a lateinit local assigned after the call.
        lateinit var transactionWrapper: AutoCloseable

        val transaction = this.runManager(background = true) {

            // Every Throwable is caught, so any exception from cryptoManager becomes a Failure
            // instead of escaping the background block.
            val result: iit.trustlib.kotlin.Result<ByteArray, Throwable> = try {
                iit.trustlib.kotlin.Result.Success(
                    this.cryptoManager().decryptFile(file, certificatesAndSecretKeys)
                )
            } catch (e: Throwable) {
                iit.trustlib.kotlin.Result.Failure(e)
            }

            this.runManager mainTask@{

                // Results of a cancelled or superseded transaction are dropped
                if (transactionWrapper !== this.transaction) {
                    return@mainTask
                }

                // The field is cleared before completion runs, so isActive is already false there,
                // and a new decryptFile started from completion keeps its handle.
                this.transaction = null

                when (result) {
                    is iit.trustlib.kotlin.Result.Success -> {

                        val decryptedData = result.value

                        completion(
                            CryptoFileDecrypting.Result.Decrypted(decryptedData)
                        )
                    }

                    is iit.trustlib.kotlin.Result.Failure -> {

                        // DecryptionFailed yields NonDecrypted with nothing passed to
                        // errorManager; any other error yields Failure and is then passed to
                        // errorManager.
                        if (result.error is CryptoError.DecryptionFailed) {
                            completion(
                                CryptoFileDecrypting.Result.NonDecrypted
                            )
                        } else {
                            completion(
                                CryptoFileDecrypting.Result.Failure
                            )

                            this.errorManager(result.error)
                        }
                    }
                }
            }
        }

        transactionWrapper = transaction

        // An earlier handle is replaced here without being closed, so that request's result fails
        // the identity check and is dropped.
        this.transaction = transaction
    }

    private var transaction: AutoCloseable? = null
}

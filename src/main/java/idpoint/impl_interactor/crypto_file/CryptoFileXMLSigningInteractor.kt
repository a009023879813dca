/*
 * Produces an XML-signed copy of a file. A background run reserves an output file through
 * fileManager and has cryptoManager write the signature into it. The resulting FileReference is
 * delivered through completion, or null on error. A single transaction field tracks the latest
 * request: cancel closes and clears it, and a result block delivers only while its own handle is
 * still the stored one.
 */
package idpoint.impl_interactor.crypto_file

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointXMLDSigParams
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.FileManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.valueOrNull
import java.io.File

class CryptoFileXMLSigningInteractor(

    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val fileManager: FileManager,
    val runManager: RunManager

) : CryptoFileXMLSigning {

    override val isActive: Boolean
        get() = (this.transaction != null)

    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }

    override fun signXMLFile(
        file: File,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
        params: IDPointXMLDSigParams,
        completion: (FileReference?) -> Unit
    ) {
        // This is assigned after runManager returns, because the block compares it with the field
        // to tell whether the request was cancelled or replaced.
        lateinit var transactionWrapper: AutoCloseable

        val transaction = this.runManager(background = true) {

            val result: Result<FileReference, Throwable> = try {
                // The reservation is keyed by the input file's name, and the signed output is
                // written into it rather than into the input file.
                val reference = this.fileManager.reserveFile(file.name)

                // Invoking the reference yields the target that signXMLFile writes into.
                this.cryptoManager().signXMLFile(file, certificateAndSecretKey, params, reference())

                // The caller gets the reference to the written output, not the signed bytes.
                Result.Success(reference)
            } catch (e: Throwable) {
                Result.Failure(e)
            }

            this.runManager mainTask@{

                // Results of a cancelled or superseded transaction are dropped
                if (transactionWrapper !== this.transaction) {
                    return@mainTask
                }

                // The field is cleared before completion, so isActive is false there and a request
                // started from completion keeps its handle.
                this.transaction = null

                completion(result.valueOrNull)

                // errorManager is called for every delivered result, success included, after
                // completion.
                this.errorManager(result.errorOrNull)
            }
        }

        transactionWrapper = transaction

        // An earlier handle is replaced without closing, and its result is then dropped by the
        // identity check.
        this.transaction = transaction
    }

    private var transaction: AutoCloseable? = null
}

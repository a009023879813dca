/*
 * Creates a certificate request on a background task and hands the outcome back through a second
 * runManager call, which accepts it only if this call's handle is still the stored transaction.
 * Starting again replaces that handle and cancel closes and clears it, so either way older results
 * are dropped. On failure completion gets null and the error goes to errorManager.
 */
package idpoint.impl_interactor.crypto_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class CryptoCertificateIssuingRequestGeneratingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
) : CryptoCertificateIssuingRequestGenerating {

    override val isActive: Boolean
        get() = transaction !== null

    private var transaction: AutoCloseable? = null

    override fun generateCertificateIssuingRequest(
        info: IDPointCertificateRequestInfo,
        completion: (IDPointPKCS10AndSecretKey?) -> Unit,
    ) {
        // Declared before the call so the result block can compare against the handle that this
        // same call returns.
        lateinit var transaction: AutoCloseable
        transaction = this.runManager(background = true) {
            val result: Result<IDPointPKCS10AndSecretKey, Throwable> = try {
                Result.Success(cryptoManager().createCertificateRequest(info))
            } catch (e: Throwable) {
                Result.Failure(e)
            }

            runManager {
                // Results of a cancelled or superseded request are dropped
                if (this.transaction !== transaction) {
                    return@runManager
                }

                // Cleared before completion runs, so isActive is false inside it and a new request
                // started from completion keeps its own handle.
                this.transaction = null
                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }

        this.transaction = transaction
    }

    override fun cancel() {
        this.transaction?.close()
        this.transaction = null
    }
}

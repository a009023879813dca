/*
 * Builds a certificate reissuing request from the request info and an existing certificate with
 * its secret key, running the crypto work on a background task and returning through a second
 * runManager call. Only the request whose handle is still in transaction gets its result: a newer
 * call overwrites the handle and cancel clears it. Success passes the value to completion; a
 * thrown error yields null for completion and is passed to errorManager.
 */
package idpoint.impl_interactor.crypto_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateReissuingRequestGenerating
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class CryptoCertificateReissuingRequestGeneratingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
) : CryptoCertificateReissuingRequestGenerating {

    override val isActive: Boolean
        get() = transaction !== null

    private var transaction: AutoCloseable? = null

    override fun generateCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
        completion: (IDPointPKCS7AndSecretKey?) -> Unit,
    ) {
        lateinit var transaction: AutoCloseable
        transaction = this.runManager(background = true) {
            // Any Throwable from the manager, including the cryptoManager() lookup itself, becomes
            // a Failure, so the result step still runs and completion is called for a current
            // request.
            val result: Result<IDPointPKCS7AndSecretKey, Throwable> = try {
                Result.Success(
                    this@CryptoCertificateReissuingRequestGeneratingInteractor.cryptoManager()
                        .createCertificateReissuingRequest(
                            info = info,
                            certificateAndSecretKey = certificateAndSecretKey,
                        )
                )
            } catch (e: Throwable) {
                Result.Failure(e)
            }

            runManager {
                // Results of a cancelled or superseded request are dropped
                if (this.transaction !== transaction) {
                    return@runManager
                }

                // Reset first so that, for example, a completion that immediately calls
                // generateCertificateReissuingRequest again keeps its new handle.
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

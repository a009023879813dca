package idpoint.impl_interactor.crypto_transport_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateIssuingRequestGenerating
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

/**
 * Interactor for generating issuing request.
 *
 * @property cryptoManager Instance of crypto-manager. See [CryptoManager]
 * @property errorManager Instance of error-manager. See [ErrorManager]
 * @property runManager Instance of run-manager. See [RunManager]
 */
class CryptoTransportCertificateIssuingRequestGeneratingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager
) : CryptoTransportCertificateIssuingRequestGenerating {

    // Transaction variable.
    private var transaction: AutoCloseable? = null


    /**
     * Checks if is active.
     *
     * @return `true` if transaction is running.
     */
    override val isActive: Boolean get() = transaction != null


    /**
     * Cancels interactor.
     */
    override fun cancel() {
        // Closing the handle alone is not relied on; clearing the field next is what makes a
        // result already in flight fail the identity check.
        transaction?.close()
        transaction = null
    }


    /**
     * Generates certificate issuing request.
     *
     * @param info Request info. See [IDPointCertificateRequestInfo]
     * @param completion Callback contains issuing request (see [IDPointPKCS10]). `null` if error occurred.
     */
    override fun generateTransportCertificateIssuingRequest(
        info: IDPointCertificateRequestInfo,
        completion: (IDPointPKCS10?) -> Unit
    ) {
        // Making transaction.
        lateinit var transaction: AutoCloseable
        transaction = runManager(background = true) {
            // Creating request.
            val result: Result<IDPointPKCS10, Throwable> = try {
                // Any Throwable becomes a Failure, so an error reaches the callback instead of
                // escaping the background block.
                Result.Success(cryptoManager().createTLSCertificateRequest(info))
            } catch (error: Throwable) {
                Result.Failure(error)
            }

            // Sending result, unless the transaction was cancelled or replaced.
            runManager {
                // A cancelled run finds the field cleared, and a run replaced by a newer call
                // finds the newer handle; either way its result is dropped.
                if (transaction !== this.transaction) return@runManager
                // Cleared before the callback, so isActive reads false inside it and a request
                // started from the callback is not wiped out afterwards.
                this.transaction = null
                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }
        // Any previous handle is overwritten without being closed; only this newest one can
        // deliver its result.
        this.transaction = transaction
    }

}

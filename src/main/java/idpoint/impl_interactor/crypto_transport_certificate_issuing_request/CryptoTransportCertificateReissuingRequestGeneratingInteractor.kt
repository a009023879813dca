package idpoint.impl_interactor.crypto_transport_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateReissuingRequestGenerating
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

/**
 * Interactor for generating reissuing request.
 *
 * @property cryptoManager Instance of crypto-manager. See [CryptoManager]
 * @property errorManager Instance of error-manager. See [ErrorManager]
 * @property runManager Instance of run-manager. See [RunManager]
 */
class CryptoTransportCertificateReissuingRequestGeneratingInteractor(
    val cryptoManager: CryptoManager,
    val errorManager: ErrorManager,
    val runManager: RunManager
) : CryptoTransportCertificateReissuingRequestGenerating {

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
        transaction?.close()
        // Clearing the field makes a result already on its way fail the identity check below and
        // get dropped.
        transaction = null
    }


    /**
     * Generates certificate reissuing request.
     *
     * @param info Request info. See [IDPointCertificateRequestInfo]
     * @param certificate Certificate to reissue. See [IDPointCertificate]
     * @param completion Callback contains reissuing request (see [IDPointPKCS7]). `null` if error occurred.
     */
    override fun generateTLSCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificate: IDPointCertificate,
        completion: (IDPointPKCS7?) -> Unit
    ) {
        // Making transaction.
        lateinit var transaction: AutoCloseable
        // The local is lateinit so the block can compare against the exact handle this call
        // returns.
        transaction = runManager(background = true) {
            // Creating request.
            val result: Result<IDPointPKCS7, Throwable> = try {
                // Catching every Throwable delivers failures as a result; the callback then gets
                // null and the error goes to errorManager.
                Result.Success(cryptoManager().createTLSCertificateReissuingRequest(info, certificate))
            } catch (error: Throwable) {
                Result.Failure(error)
            }

            // Sending result, unless the transaction was cancelled or replaced.
            runManager {
                // Identity, not equality, decides: only the handle stored by the latest call may
                // deliver, and none after cancel().
                if (transaction !== this.transaction) return@runManager
                // Reset before the callback so isActive is false inside it and a reissue started
                // from there keeps its own handle.
                this.transaction = null
                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }
        // Stored only after runManager returns; an earlier handle is replaced without being
        // closed.
        this.transaction = transaction
    }

}

/*
 * Verifies certificate bytes through the certificate manager and tells the completion whether the
 * result carried a value, passing any error to the error manager. The pending handle lives in one
 * field: isActive reads it, cancel closes and clears it, and the result block acts only while its
 * own handle is still stored.
 */
package idpoint.impl_interactor.crypto_certificate

import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_manager.CertificateManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class CryptoCertificateVerificationInteractor(
    val certificateManager: CertificateManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
) : CryptoCertificateVerification {

    override val isActive get() = operation != null

    override fun cancel() {
        operation?.close()
        operation = null
    }

    override fun verifyCertificate(
        certificate: ByteArray,
        completion: (Boolean) -> Unit,
    ) {
        var operation: AutoCloseable? = null
        // The lambda parameter shadows the byte array, so inside it certificate is the manager's
        // result.
        operation = certificateManager().verifyCertificate(certificate) { certificate ->
            val date = certificate.valueOrNull
            val verification = certificate.errorOrNull

            runManager {
                // Ignore the result of a cancelled or superseded run
                if (operation !== this.operation) return@runManager
                this.operation = null
                // Verification passes whenever the result holds any value at all, and a failure
                // reports false.
                completion(date != null)
                errorManager(verification)
            }
        }
        this.operation = operation
    }

    private var operation: AutoCloseable? = null
}

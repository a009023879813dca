/*
 * Reads certificate bytes from a resource in a background run, then has the certificate manager
 * parse them, and reports the parsed fields or null to the completion. Both stages keep their
 * handle in the shared operation field. Each result block goes on only while its own handle is
 * still the stored one, so cancel or a newer call silences it. Failures also go to the error
 * manager.
 */
package idpoint.impl_interactor.crypto_certificate

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain_gateway.certificate.CertificateError
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateReading
import idpoint.domain_manager.CertificateManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.ResourceAccess
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull
import kotlin.io.readBytes

class CryptoCertificateReadingInteractor(
    val certificateFileAccess: ResourceAccess,
    val certificateManager: CertificateManager,
    val errorManager: ErrorManager,
    val runManager: RunManager,
) : CryptoCertificateReading {

    override fun readCertificate(
        completion: (IDPointCertificateFields?) -> Unit,
    ) {
        readFile(completion)
    }

    override val isActive get() = operation != null

    override fun cancel() {
        operation?.close()
        operation = null
    }

    private fun readFile(
        completion: (IDPointCertificateFields?) -> Unit,
    ) {
        lateinit var operation: AutoCloseable
        operation = runManager(background = true) {
            // Any exception from opening or reading the resource becomes null here, so every kind
            // of read failure ends in the same CertificateFailed report.
            val certificateData = runCatching {
                certificateFileAccess.access { it.readBytes() }
            }.getOrNull()

            runManager {
                // Ignore the result of a cancelled or superseded run
                if (operation !== this.operation) return@runManager
                // The field is cleared before decodeFile stores the parsing handle, so isActive
                // reads false only while that call is being set up.
                this.operation = null
                if (certificateData != null)
                    decodeFile(certificateData, completion)
                else {
                    completion(null)
                    errorManager(CertificateError.CertificateFailed)
                }
            }
        }
        this.operation = operation
    }

    private fun decodeFile(
        certificateData: ByteArray,
        completion: (IDPointCertificateFields?) -> Unit,
    ) {
        // The callback only compares against this local variable, so it must hold the manager's
        // handle before the check can pass.
        var operation: AutoCloseable? = null
        operation = certificateManager().readCertificate(certificateData) { certificate ->
            val result = certificate.valueOrNull
            val error = certificate.errorOrNull

            runManager {
                // This is the same identity check as in the read stage, so a cancel during parsing
                // closes the manager's handle and drops this result.
                if (operation !== this.operation) return@runManager
                this.operation = null
                completion(result)
                errorManager(error)
            }
        }
        this.operation = operation
    }

    private var operation: AutoCloseable? = null
}

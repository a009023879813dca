/*
 * Adapts the certificate verifier controller to the SDK interface, first obtaining crypto support
 * and holding it until the controller reports back. Without support, a blank operation reports
 * failure on the serial queue instead of failing at once, so completion arrives asynchronously on
 * both paths. Each call returns an AutoCloseable that the caller can close to cancel.
 */
package iit.trust_crypto_sdk.impl

import iit.trust_certificate_verifier.CertificateVerifierController
import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto_sdk.TrustCryptoCertificateVerifier
import iit.trust_crypto_sdk.TrustCryptoCertificateVerifierError
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController

internal class CertificateVerifierImpl(
    private val certificateVerifierController: CertificateVerifierController,
    private val cryptoAccess: TrustCryptoAccess,
    queueController: QueueController,
) : TrustCryptoCertificateVerifier {

    private val serialQueue = queueController.serialQueue

    override fun verifyCertificate(
        certificate: ByteArray,
        completion: (TrustCryptoCertificateVerifierError?) -> Unit,
    ): AutoCloseable {
        // A null result here sends the call down the blank-operation path.
        val support = cryptoAccess()
        if (support == null) {
            return BlankOperation {
                completion(
                    when (it) {
                        // True means the queued completion ran before close(), reported as failure
                        // since no work was possible; false means close() ran first.
                        true -> TrustCryptoCertificateVerifierError.OperationFailed
                        else -> TrustCryptoCertificateVerifierError.Cancelled
                    }
                )
            }
        }
        return certificateVerifierController.verifyCertificate(certificate) {
            // The support obtained above is closed before the result is forwarded; a null error
            // passes through as success.
            support.close()
            completion(it?.let { CertificateVerifierError(it) })
        }
    }

    /**
     * Operation that completes on the serial queue without doing any work,
     * or reports cancellation if closed first.
     */
    private inner class BlankOperation(
        val completion: (Boolean) -> Unit,
    ) : AutoCloseable {
        /**
         * Only the first of the init task and the close task to run on the serial queue delivers a
         * result; both run on that queue, so the flag is never touched concurrently.
         */
        private var isCompleted = false

        init {
            serialQueue {
                complete()
            }
        }

        private fun complete(isOperationFinished: Boolean = true) {
            if (isCompleted) {
                return
            }
            isCompleted = true
            completion(isOperationFinished)
        }

        override fun close() {
            serialQueue {
                complete(isOperationFinished = false)
            }
        }
    }
}

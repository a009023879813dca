/*
 * Declares a task that sends a PKCS#10 TLS certificate issuing request and reports the result.
 */
package idpoint.domain_interactor.identification

import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain_interactor.TaskInteractor

interface IdentificationTLSCertificateIssuingRequestSending : TaskInteractor {

    fun sendTLSCertificateIssuingRequest(
        pkcs10: IDPointPKCS10,
        completion: (Result) -> Unit,
    )

    /**
     * A when on this enum must cover all three values.
     */
    enum class Result {
        REQUEST_SENDED,
        IDENTIFICATION_UNAVAILABLE,
        FAILURE
    }
}

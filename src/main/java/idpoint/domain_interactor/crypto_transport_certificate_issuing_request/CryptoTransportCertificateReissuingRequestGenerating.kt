/*
 * Declares how a certificate reissuing request is built from the request info and an existing
 * certificate.
 */
package idpoint.domain_interactor.crypto_transport_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain_interactor.TaskInteractor

interface CryptoTransportCertificateReissuingRequestGenerating : TaskInteractor {
    /**
     * The result arrives as a PKCS7 through the callback, and that parameter is nullable.
     */
    fun generateTLSCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificate: IDPointCertificate,
        completion: (pkcs7: IDPointPKCS7?) -> Unit,
    )
}

package idpoint.domain_interactor.crypto_transport_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain_interactor.TaskInteractor

interface CryptoTransportCertificateIssuingRequestGenerating : TaskInteractor {
    /**
     * Builds a PKCS10 request from the info; the completion gets null on failure.
     */
    fun generateTransportCertificateIssuingRequest(
        info: IDPointCertificateRequestInfo,
        completion: (csr: IDPointPKCS10?) -> Unit,
    )
}

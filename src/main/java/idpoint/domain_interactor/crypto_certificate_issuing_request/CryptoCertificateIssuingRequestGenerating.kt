package idpoint.domain_interactor.crypto_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain_interactor.TaskInteractor

interface CryptoCertificateIssuingRequestGenerating : TaskInteractor {
    /**
     * The request and its secret key come back as one value, or null on failure.
     */
    fun generateCertificateIssuingRequest(
        info: IDPointCertificateRequestInfo,
        completion: (IDPointPKCS10AndSecretKey?) -> Unit
    )
}

/*
 * Declares building a certificate reissuing request from request info and an existing certificate
 * with its secret key; the completion receives a PKCS7 result or null.
 */
package idpoint.domain_interactor.crypto_certificate_issuing_request

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain_interactor.TaskInteractor

interface CryptoCertificateReissuingRequestGenerating : TaskInteractor {
    fun generateCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
        completion: (IDPointPKCS7AndSecretKey?) -> Unit
    )
}

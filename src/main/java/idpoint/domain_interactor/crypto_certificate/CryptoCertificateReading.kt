package idpoint.domain_interactor.crypto_certificate

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain_interactor.TaskInteractor

interface CryptoCertificateReading : TaskInteractor {
    /**
     * The completion takes null when the certificate could not be read.
     */
    fun readCertificate(completion: (IDPointCertificateFields?) -> Unit)
}

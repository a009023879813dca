package idpoint.domain_interactor.crypto_certificate

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain_interactor.TaskInteractor

interface CryptoCertificateReading : TaskInteractor {
    /**
     * The completion takes a non-null value, so there is no failure variant.
     */
    fun readCertificate(completion: (IDPointCertificateFields) -> Unit)
}

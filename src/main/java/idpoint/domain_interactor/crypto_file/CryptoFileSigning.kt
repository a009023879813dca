package idpoint.domain_interactor.crypto_file

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_interactor.TaskInteractor
import java.io.File

interface CryptoFileSigning : TaskInteractor {
    /**
     * The completion receives the signature bytes, or null on failure.
     */
    fun signFile(file: File, certificateAndSecretKey: IDPointCertificateAndSecretKey, completion: (ByteArray?) -> Unit)
}

package idpoint.domain_interactor.crypto_file

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_interactor.TaskInteractor
import java.io.File

interface CryptoFileSigning : TaskInteractor {
    /**
     * The completion receives only bytes, with no failure variant in its type.
     */
    fun signFile(file: File, certificateAndSecretKey: IDPointCertificateAndSecretKey, completion: (ByteArray) -> Unit)
}

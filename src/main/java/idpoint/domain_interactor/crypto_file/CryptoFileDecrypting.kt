/*
 * Declares decrypting a file against a list of certificate and secret key pairs, with one of three
 * outcomes passed to the completion.
 */
package idpoint.domain_interactor.crypto_file

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_interactor.TaskInteractor
import java.io.File

interface CryptoFileDecrypting : TaskInteractor {

    sealed interface Result {
        object NonDecrypted : Result
        object Failure : Result

        @JvmInline
        value class Decrypted(val decryptedFile: ByteArray) : Result

    }

    fun decryptFile(
        file: File,
        certificatesAndSecretKeys: List<IDPointCertificateAndSecretKey>,
        completion: (Result) -> Unit
    )
}

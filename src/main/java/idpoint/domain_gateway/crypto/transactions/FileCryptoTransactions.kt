/*
 * Decrypts a file using a list of certificate and key pairs, and signs files. Plain signing
 * returns the signature bytes; XML signing writes its output to toSignedFile.
 */
package idpoint.domain_gateway.crypto.transactions

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointXMLDSigParams

import java.io.File

interface FileCryptoTransactions {

    fun decryptFile(
        file: File,
        certificatesAndSecretKeys: List<IDPointCertificateAndSecretKey>
    ): ByteArray

    fun signFile(file: File, certificateAndSecretKey: IDPointCertificateAndSecretKey): ByteArray

    fun signXMLFile(
        file: File,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
        params: IDPointXMLDSigParams,
        toSignedFile: File
    )

}

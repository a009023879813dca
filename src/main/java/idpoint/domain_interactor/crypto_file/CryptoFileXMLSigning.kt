/*
 * Declares XML signing of a file with a certificate, secret key and params; the completion gets a
 * reference to the signed file, or null.
 */
package idpoint.domain_interactor.crypto_file

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointXMLDSigParams
import idpoint.domain_interactor.TaskInteractor
import iit.trustlib.kotlin.FileReference
import java.io.File

interface CryptoFileXMLSigning : TaskInteractor {
    fun signXMLFile(
        file: File,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
        params: IDPointXMLDSigParams,
        completion: (signedXMLFile: FileReference?) -> Unit
    )
}

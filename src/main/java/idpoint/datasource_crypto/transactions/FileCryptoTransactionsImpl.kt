/*
 * Performs file cryptography through a dispatcher: it decrypts a CMS file, makes a detached
 * CAdES-BES signature, or signs an XML file into a new file. Each operation first imports the
 * private key and certificate through the dispatcher, then passes their native pointers to the
 * library call. Every operation logs a start message and a success message. Any unexpected library
 * failure is logged and rethrown as CryptoError.
 */
package idpoint.datasource_crypto.transactions

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.datasource_crypto.helper.CryptoError
import idpoint.datasource_crypto.helper.importPrivateKey
import idpoint.datasource_crypto.helper.loggingError
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointXMLDSigParams
import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_gateway.crypto.transactions.FileCryptoTransactions

import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.cades.CADES
import iit.trustssl.cades.createDetachedCAdES_BES
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.X509UtilError
import iit.trustssl.x509.decryptCMS
import iit.trustssl.xmlsec.XMLDSigParams
import iit.trustssl.xmlsec.XMLSec
import iit.trustssl.xmlsec.signXML

import java.io.File

/**
 * A value class that holds only the dispatcher, so it keeps no state of its own; all key import
 * and logging go through that dispatcher.
 */
@JvmInline
value class FileCryptoTransactionsImpl(
    private val dispatcher: CryptoDispatcher,
) : FileCryptoTransactions {
    override fun decryptFile(
        file: File,
        certificatesAndSecretKeys: List<IDPointCertificateAndSecretKey>,
    ): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        dispatcher.log(LogLevel.INFO, "X509Util.decryptCMS: расшифрование файла")

        var result: ByteArray? = null

        // Tries each candidate in list order and stops at the first that decrypts; an empty list
        // leaves result null and ends in DecryptionFailed.
        for (certificateAndSecretKey in certificatesAndSecretKeys) {
            // Key import runs outside the try, so an import failure is not logged or wrapped here
            // and ends the loop instead of moving on to the next candidate.
            val (key, certificate, _) = dispatcher.importPrivateKey(certificateAndSecretKey)

            try {
                result = X509Util.decryptCMS(
                    cmsFilePath = file.absolutePath,
                    x509 = certificate,
                    pkey = key.pkeyPtr,
                )

                // Leaving at the first success means later candidates are never imported or tried.
                break
            } catch (t: X509UtilError.OperationFailed) {
                // This key does not fit the file; try the next one
            } catch (t: Throwable) {
                dispatcher.loggingError(t)
                throw CryptoError(t)
            }
        }

        // With three candidates where only the second fits, the first throws OperationFailed and
        // is skipped, the second sets result and breaks, so this check passes.
        if (result == null) {
            throw CryptoError.DecryptionFailed
        }

        dispatcher.log(
            LogLevel.INFO,
            "X509Util.decryptCMS: файл успешно расшифрован"
        )

        return result
    }

    override fun signFile(
        file: File,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
    ): ByteArray {
        dispatcher.log(LogLevel.INFO, String.log())
        dispatcher.log(LogLevel.INFO, "X509Util.createDetachedCMS: формирование электронной подписи")

        val (key, certificate, _) = dispatcher.importPrivateKey(certificateAndSecretKey)

        // The signature is detached, so the returned bytes hold the signature over the file, not
        // the file content.
        val result = try {
            CADES.createDetachedCAdES_BES(
                filePath = file.absolutePath,
                x509 = certificate.x509Ptr,
                pkey = key.pkeyPtr,
            )
        } catch (t: Throwable) {
            dispatcher.loggingError(t)
            throw CryptoError(t)
        }

        dispatcher.log(
            LogLevel.INFO, "X509Util.createDetachedCMS: электронная подпись успешно сформирована"
        )

        return result
    }

    override fun signXMLFile(
        file: File,
        certificateAndSecretKey: IDPointCertificateAndSecretKey,
        params: IDPointXMLDSigParams,
        toSignedFile: File,
    ) {
        dispatcher.log(LogLevel.INFO, String.log())
        dispatcher.log(LogLevel.INFO, "XMLSec.sign: формирование электронной подписи")

        // The third imported value is the signing algorithm, which only this operation uses, for
        // the XMLDSig parameters.
        val (key, certificate, algorithm) = dispatcher.importPrivateKey(certificateAndSecretKey)

        val xmlDSigParams = XMLDSigParams(
            id = params.id,
            canonicalizationMethodURI = params.canonicalizationMethodURI,
            algorithm = algorithm,
            references = params.references.map { it.getReference() }
        )

        try {
            // Writes the signed document to toSignedFile and returns nothing; it passes file.path
            // rather than absolutePath, so a relative path resolves against the working directory.
            XMLSec.signXML(
                filePath = file.path,
                x509 = certificate.x509Ptr,
                pkey = key.pkeyPtr,
                params = xmlDSigParams,
                signedFilePath = toSignedFile.path,
            )
        } catch (t: Throwable) {
            dispatcher.loggingError(t)
            throw CryptoError(t)
        }

        dispatcher.log(LogLevel.INFO, "XMLSec.sign: электронная подпись успешно сформирована")
    }
}

/*
 * Implements the SDK's entity operations: hashing bytes, a file path or a file descriptor,
 * generating random bytes, reading certificates and certificate requests, and verifying CMS
 * signatures. Each method opens a crypto-support handle through cryptoSupportAccess(), and use
 * closes it when the work ends. A null handle becomes OperationFailed. Failures caught by
 * runCatching are mapped by EntityProcessorError into SDK error categories. Signature checks also
 * get a dispatcher from x509DispatcherAccess and return the resulting certificates as DER bytes.
 */
package iit.trust_crypto_sdk.impl

import android.os.ParcelFileDescriptor
import iit.trust_crypto_sdk.TrustCryptoEntityProcessor
import iit.trust_crypto_sdk.TrustCryptoEntityProcessorError
import iit.trustlib.helper.calculate
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustlib.kotlin.invoke
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.invoke
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.createX509
import iit.trustssl.x509.createX509REQ
import iit.trustssl.x509.der
import iit.trustssl.x509.verifySignCMS
import java.io.File
import kotlin.io.use
import kotlin.use

internal class EntityProcessorImpl(
    private val cryptoSupportAccess: CryptoSupportAccess,
    private val x509DispatcherAccess: X509DispatcherAccess
) : TrustCryptoEntityProcessor {
    /**
     * Any throwable from calculate is mapped by EntityProcessorError, so
     * HashCalculatorError.DataCollectingFailed surfaces as InvalidParameters and
     * HashCalculatingFailed as OperationFailed.
     */
    override fun calculateHash(dataBytes: ByteArray): ByteArray {
        return cryptoSupportAccess()?.use {
            runCatching {
                it.calculate(dataBytes)
            }.getOrElse {
                throw EntityProcessorError(it)
            }
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    /**
     * The path is only wrapped in a File; nothing checks that it exists, so a missing file fails
     * inside calculate and is mapped like any other library error.
     */
    override fun calculateHash(filePath: String): ByteArray{
        return cryptoSupportAccess()?.use {
            runCatching {
                it.calculate(File(filePath))
            }.getOrElse {
                throw EntityProcessorError(it)
            }
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    /**
     * Adoption happens inside runCatching, so a failure while adopting or hashing is mapped by
     * EntityProcessorError.
     */
    override fun calculateHash(fileFd: Int): ByteArray {
        return cryptoSupportAccess()?.use {crypto ->
            runCatching {
                // Takes ownership of the descriptor; it is closed after hashing.
                ParcelFileDescriptor.adoptFd(fileFd).use {
                    crypto.calculate(it)
                }
            }.getOrElse {
                throw EntityProcessorError(it)
            }
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    /**
     * length is passed to random unchecked; a RandGeneratorError maps to OperationFailed.
     */
    override fun generateRandom(length: Int): ByteArray {
        return cryptoSupportAccess()?.use {crypto ->
            runCatching {
                crypto.random(length)
            }.getOrElse {
                throw EntityProcessorError(it)
            }
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    /**
     * A null from createX509 is reported as InvalidParameters. With no runCatching here,
     * exceptions from parsing propagate unmapped.
     */
    override fun readCertificate(certificate: ByteArray): Map<String, String> {
        return cryptoSupportAccess()?.use {
            x509DispatcherAccess.createX509(certificate)?.let { x ->
                x.toReadableRepresentation()
            } ?: throw TrustCryptoEntityProcessorError.InvalidParameters
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    override fun readCertificateRequest(certificateRequest: ByteArray): Map<String, String> {
        return cryptoSupportAccess()?.use {
            x509DispatcherAccess.createX509REQ(certificateRequest)?.let {x ->
                x.toReadableRepresentation()
            } ?: throw TrustCryptoEntityProcessorError.InvalidParameters
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    /**
     * A null dispatcher throws OperationFailed outside runCatching, so it bypasses
     * EntityProcessorError. X509UtilError.UnverifiedCMS from verification becomes
     * UnverifiedSignature.
     */
    override fun verifySignature(signatureCMS: ByteArray, dataBytes: ByteArray): List<ByteArray> {
        return cryptoSupportAccess()?.use {
            x509DispatcherAccess()?.let {dispatcher ->
                runCatching {
                    // mapNotNull drops null certificates and null DER encodings, so the list can
                    // be shorter than what verification returned.
                    X509Util.verifySignCMS(signatureCMS, dataBytes, dispatcher).mapNotNull { x ->
                        x?.der
                    }
                }.getOrElse {
                    throw EntityProcessorError(it)
                }
            } ?: throw TrustCryptoEntityProcessorError.OperationFailed
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    override fun verifySignature(
        signatureCMS: ByteArray,
        filePath: String
    ): List<ByteArray> {
        return cryptoSupportAccess()?.use {
            runCatching {
                // Here the null-dispatcher check is inside runCatching, so its OperationFailed is
                // caught and passed through EntityProcessorError before being rethrown.
                x509DispatcherAccess()?.let {dispatcher ->
                    X509Util.verifySignCMS(signatureCMS, filePath, dispatcher).mapNotNull { x ->
                        x?.der
                    }
                } ?: throw TrustCryptoEntityProcessorError.OperationFailed
            }.getOrElse {
                throw EntityProcessorError(it)
            }
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }

    override fun verifySignature(
        signatureCMS: ByteArray,
        fileFd: Int
    ): List<ByteArray> {
        return cryptoSupportAccess()?.use {
            runCatching {
                // The descriptor goes to verifySignCMS as a plain Int; this method does not adopt
                // or close it, unlike calculateHash(fileFd).
                x509DispatcherAccess()?.let {dispatcher ->
                    X509Util.verifySignCMS(signatureCMS, fileFd, dispatcher).mapNotNull { x ->
                        x?.der
                    }
                } ?: throw TrustCryptoEntityProcessorError.OperationFailed
            }.getOrElse {
                throw EntityProcessorError(it)
            }
        } ?: throw TrustCryptoEntityProcessorError.OperationFailed
    }
}

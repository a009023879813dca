/*
 * Verifies CMS signatures through the trust crypto SDK entity processor and checks signer
 * certificates through WelsaTecCertificateManager. verifySignature looks up a public certificate
 * by id, falling back to a PEM asset named in the TCB config. It combines that certificate with
 * the raw signature into a CMS and passes it to verifySignatureWithChaining. Both CMS checks
 * return false for empty data or an unverified signature and map other SDK errors to the contract
 * exceptions. The chained check then also validates the first certificate the processor returns.
 */
package ru.welsatec.container.engine.sign

import android.content.Context
import android.util.Base64

import iit.trust_crypto_sdk.TrustCryptoCertificateVerifierError
import iit.trust_crypto_sdk.TrustCryptoEntityProcessor
import iit.trust_crypto_sdk.TrustCryptoEntityProcessorError
import iit.trust_crypto_sdk.TrustCryptoIntegrityError

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import ru.welsatec.certsmanager.utils.CMSUtils
import ru.welsatec.container.engine.certificate.WelsaTecCertificateManager
import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.utils.extractTcbConfigFromJson
import ru.welsatec.contracts.sign.exceptions.CertificateVerificationErrorException
import ru.welsatec.contracts.sign.exceptions.IntegrityErrorException
import ru.welsatec.contracts.sign.exceptions.SignatureVerificationErrorException

class WelsaTecSignVerifierImpl(
    private val context: Context,
    private val entityProcessor: TrustCryptoEntityProcessor,
    private val certificatesManager: WelsaTecCertificateManager
) : WelsaTecSignVerifier {
    /**
     * Reads the asset named by the config's qrCert, removes the PEM header and footer, and joins
     * the remaining lines into one Base64 string before decoding, so the file must hold a single
     * certificate.
     */
    @Throws(IOException::class)
    private fun extractLocalPublicCert(context: Context): ByteArray {
        ContainerLogger.d(message = "was taken hardcoded local public cert")
        val tcbConfig = extractTcbConfigFromJson(context)
        val inputStream = context.assets.open(tcbConfig.qrCert)
        val res = BufferedReader(InputStreamReader(inputStream)).use { it.readText() }
            .replace("-----BEGIN CERTIFICATE-----", "")
            .replace("-----END CERTIFICATE-----", "")
            .lines().joinToString("")
        return res.decodeBase64()
    }

    // Decodes Base64 text (the PEM body) into bytes
    private fun String.decodeBase64(): ByteArray {
        return Base64.decode(this, Base64.DEFAULT)
    }

    /**
     * Failures are logged and swallowed, so callers are never told whether the update succeeded.
     */
    override suspend fun updateCertificates(force: Boolean) {
        ContainerLogger.d(message = "update certificates")
        try {
            certificatesManager.updateCertificates(force)
        } catch (e: Throwable) {
            ContainerLogger.e(message = "Failed update certificates!", t = e)
        }
    }

    @Throws(
        IOException::class,
        CertificateVerificationErrorException::class,
        IntegrityErrorException::class,
        SignatureVerificationErrorException::class
    )
    override suspend fun verifySignature(sign: ByteArray, data: ByteArray, publicCertId: ByteArray): Boolean {
        ContainerLogger.d(message = "verifySignature(cms, data)")
        // A null lookup result selects the asset certificate. Any error from the lookup, reading
        // or the asset path, including IOException, is rethrown as
        // SignatureVerificationErrorException.
        val publicCert = try {
            certificatesManager.findCertificate(String(publicCertId))?.readBytes() ?: extractLocalPublicCert(context)
        } catch (t: Throwable) {
            ContainerLogger.w(message = "Failed verifySignature!", t = t)
            throw SignatureVerificationErrorException(t)
        }
        // Errors from building the CMS are not wrapped here and propagate unchanged.
        val cms = CMSUtils.build(publicCert, sign)
        return verifySignatureWithChaining(cms, data)
    }

    @Throws(
        CertificateVerificationErrorException::class,
        IntegrityErrorException::class,
        SignatureVerificationErrorException::class
    )
    override suspend fun verifySignatureWithChaining(cms: ByteArray, data: ByteArray): Boolean {
        ContainerLogger.d(message = "verifySignatureWithChaining(cms, data)")
        // Empty data yields false before the SDK is called, instead of an exception.
        if (data.isEmpty()) {
            ContainerLogger.d(message = "Not verified! Data is empty!")
            return false
        }
        // A rejected signature yields false, an SDK integrity error becomes
        // IntegrityErrorException, and anything else becomes SignatureVerificationErrorException;
        // the returned collection is indexed below.
        val verifiedCerts = try {
            entityProcessor.verifySignature(cms, data)
        } catch (e: TrustCryptoEntityProcessorError.UnverifiedSignature) {
            ContainerLogger.w(message = "Failed verifySignature!", t = e)
            return false
        } catch (e: TrustCryptoIntegrityError) {
            ContainerLogger.e(message = "Error invalid container state!", t = e)
            throw IntegrityErrorException(e)
        } catch (t: Throwable) {
            ContainerLogger.e(message = "Error verifySignature!", t = t)
            throw SignatureVerificationErrorException(t)
        }

        ContainerLogger.d(message = "Success verifySignature!")
        ContainerLogger.d(message = "Certificate verify(cms, data)")
        try {
            // Only the first returned certificate is checked. An empty result throws inside this
            // try, lands in the Throwable branch and so also surfaces as
            // CertificateVerificationErrorException.
            certificatesManager.verifyCertificate(verifiedCerts[0])
            ContainerLogger.d(message = "Success verifyCertificate!")
        } catch (e: TrustCryptoCertificateVerifierError.CertificateFailed) {
            ContainerLogger.e(message = "Failed verifyCertificate!", t = e)
            throw CertificateVerificationErrorException(e)
        } catch (e: TrustCryptoCertificateVerifierError.CertificateExpired) {
            ContainerLogger.e(message = "Failed verifyCertificate!", t = e)
            throw CertificateVerificationErrorException(e)
        } catch (e: TrustCryptoCertificateVerifierError.CertificateNotYetValid) {
            ContainerLogger.e(message = "Failed verifyCertificate!", t = e)
            throw CertificateVerificationErrorException(e)
        } catch (e: TrustCryptoCertificateVerifierError.Unverified) {
            ContainerLogger.e(message = "Failed verifyCertificate!", t = e)
            throw CertificateVerificationErrorException(e)
        } catch (e: Throwable) {
            ContainerLogger.e(message = "Error verifyCertificate!", t = e)
            throw CertificateVerificationErrorException(e)
        }

        // Reached only when both the signature and the first certificate pass.
        return true
    }

    @Throws(
        IntegrityErrorException::class,
        SignatureVerificationErrorException::class
    )
    /**
     * Follows the same steps as the chained check without certificate validation, so any signature
     * the processor accepts returns true whatever certificates it reports.
     */
    override suspend fun verifySignatureWithoutChaining(cms: ByteArray, data: ByteArray): Boolean {
        ContainerLogger.d(message = "verifySignatureWithoutChaining(cms, data)")
        if (data.isEmpty()) {
            ContainerLogger.d(message = "Not verified! Data is empty!")
            return false
        }
        return try {
            entityProcessor.verifySignature(cms, data)
            ContainerLogger.d(message = "Success verifySignature!")
            true
        } catch (e: TrustCryptoEntityProcessorError.UnverifiedSignature) {
            ContainerLogger.w(message = "Failed verifySignature!", t = e)
            false
        } catch (e: TrustCryptoIntegrityError) {
            ContainerLogger.e(message = "Error invalid container state!", t = e)
            throw IntegrityErrorException(e)
        } catch (t: Throwable) {
            ContainerLogger.e(message = "Error verifySignature!", t = t)
            throw SignatureVerificationErrorException(t)
        }
    }
}

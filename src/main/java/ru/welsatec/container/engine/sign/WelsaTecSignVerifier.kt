/*
 * Declares the signature checks that QrSignManagerImpl relies on. Two checks work on a ready CMS,
 * with or without validating the signer certificate. A third builds the CMS from a raw signature
 * and a certificate id, and there is also a certificate refresh. The @Throws lists let Java
 * callers see which failures each check may raise.
 */
package ru.welsatec.container.engine.sign

import java.io.IOException

import ru.welsatec.contracts.sign.exceptions.CertificateVerificationErrorException
import ru.welsatec.contracts.sign.exceptions.IntegrityErrorException
import ru.welsatec.contracts.sign.exceptions.SignatureVerificationErrorException

interface WelsaTecSignVerifier {
    suspend fun updateCertificates(force: Boolean)

    @Throws(
        IntegrityErrorException::class,
        SignatureVerificationErrorException::class
    )
    suspend fun verifySignatureWithoutChaining(cms: ByteArray, data: ByteArray): Boolean

    @Throws(
        IntegrityErrorException::class,
        SignatureVerificationErrorException::class,
        CertificateVerificationErrorException::class
    )
    /**
     * Unlike the check above, this one can also fail on the signer certificate, hence
     * CertificateVerificationErrorException.
     */
    suspend fun verifySignatureWithChaining(cms: ByteArray, data: ByteArray): Boolean

    @Throws(
        IOException::class,
        IntegrityErrorException::class,
        SignatureVerificationErrorException::class,
        CertificateVerificationErrorException::class
    )
    suspend fun verifySignature(sign: ByteArray, data: ByteArray, publicCertId: ByteArray): Boolean
}

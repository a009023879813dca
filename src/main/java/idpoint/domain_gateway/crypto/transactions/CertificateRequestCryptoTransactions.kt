/*
 * Builds certificate requests: PKCS#10 for new certificates and PKCS#7 for reissuing. The general
 * variants also return the secret key; the TLS variants return only the request. It can also save
 * a TLS key pair.
 */
package idpoint.domain_gateway.crypto.transactions

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import java.io.IOException

interface CertificateRequestCryptoTransactions {

    fun createCertificateRequest(info: IDPointCertificateRequestInfo): IDPointPKCS10AndSecretKey

    /**
     * Reissues from a domain certificate and key pair; unlike the byte-array overload, it declares
     * no checked exception.
     */
    fun createCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificateAndSecretKey: IDPointCertificateAndSecretKey
    ): IDPointPKCS7AndSecretKey

    @Throws(IOException::class)
    fun createCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        privateKey: ByteArray,
        certificate: ByteArray
    ): IDPointPKCS7AndSecretKey

    fun createTLSCertificateRequest(info: IDPointCertificateRequestInfo): IDPointPKCS10

    fun createTLSCertificateReissuingRequest(
        info: IDPointCertificateRequestInfo,
        certificate: IDPointCertificate
    ): IDPointPKCS7

    /**
     * Takes the raw key and certificate bytes and returns a String.
     */
    @Throws(IOException::class)
    fun saveTLSKeyPair(privateKey: ByteArray, certificate: ByteArray): String

}

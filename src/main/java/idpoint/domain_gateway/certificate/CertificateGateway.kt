/*
 * Declares callback-based operations on raw certificate bytes. Reading yields the parsed fields,
 * and verifying yields Unit. Both report a CertificateError on failure and return a closeable
 * handle.
 */
package idpoint.domain_gateway.certificate

import idpoint.domain.idpoint.IDPointCertificateFields

import iit.trustlib.kotlin.Result

public interface CertificateGateway {
    fun readCertificate(
        certificate: ByteArray,
        completion: (Result<IDPointCertificateFields, CertificateError>) -> Unit
    ): AutoCloseable

    fun verifyCertificate(
        certificate: ByteArray,
        completion: (Result<Unit, CertificateError>) -> Unit
    ): AutoCloseable
}

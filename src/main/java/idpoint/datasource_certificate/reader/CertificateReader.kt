/*
 * Parses certificate bytes into field values on a work queue and reports the outcome through the
 * completion. The constructor itself schedules the work, so building the reader is what starts it.
 * close does nothing, so a read that has already been scheduled cannot be stopped through the
 * returned handle.
 */
package idpoint.datasource_certificate.reader

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain_gateway.certificate.CertificateError
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.x509.createX509

class CertificateReader(
    val certificate: ByteArray,
    workQueueCtor: () -> DispatchQueue,
    private val x509DispatcherAccess: X509DispatcherAccess,
    val readCompletion: (Result<IDPointCertificateFields, CertificateError>) -> Unit
): AutoCloseable {

    /**
     * The factory is called once here, so each reader has its own queue reference taken at
     * construction.
     */
    private val dispatchQueue = workQueueCtor()
    init {
        // Hands read to the queue through the imported invoke operator, so the completion runs
        // wherever that queue runs it.
        dispatchQueue { read() }
    }

    override fun close() {}

    private fun read() {
        // A null result means the bytes could not be turned into an X509, which is reported as
        // CertificateFailed.
        val x509 = x509DispatcherAccess.createX509(certificate) ?: run {
            readCompletion(Result.Failure(CertificateError.CertificateFailed))
            return
        }
        // Any failure while extracting the fields is reported as a failed operation.
        val fields = try { x509.getFields() } catch (e: Throwable) { null } ?: run {
            readCompletion(Result.Failure(CertificateError.OperationFailed))
            return
        }
        // Each path through read calls the completion exactly once: CertificateFailed,
        // OperationFailed, or Success.
        readCompletion(Result.Success(fields))
    }
}

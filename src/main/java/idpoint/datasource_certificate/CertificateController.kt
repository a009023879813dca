/*
 * Adapts a certificate verifier controller to the certificate gateway and X509 verifier
 * interfaces. Verification and X509 checks go to a single CertificateVerifierController built from
 * the injected services. Reading fields builds a new CertificateReader per call, which works on a
 * queue from the queue controller. A null verifier error becomes success, and any other error is
 * mapped to a gateway error. Closing this object closes the verifier.
 */
package idpoint.datasource_certificate

import idpoint.datasource_certificate.reader.CertificateReader
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain_gateway.certificate.CertificateError
import idpoint.domain_gateway.certificate.CertificateGateway
import iit.trust_certificate_verifier.CertificateVerifierController
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.ResourcesAccess
import iit.trustlib.kotlin.Result
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileCache
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.web.HTTPFileClient
import iit.trustssl.X509
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.X509Verifier

class CertificateController(
    authorityAccess: ResourcesAccess,
    connectivityTracker: ConnectivityTracker,
    fileCache: FileCache,
    fileClient: HTTPFileClient,
    processTracker: ProcessTracker,
    queueController: QueueController,
    tempFileDispatcher: TempFileDispatcher,
    private val x509DispatcherAccess: X509DispatcherAccess
    ): CertificateGateway, X509Verifier, AutoCloseable {

    /**
     * The lambda is run by each CertificateReader when it is built, so queueController.serialQueue
     * is read once per reader and not stored here.
     */
    private val serialQueueCtor = { queueController.serialQueue }
    override fun close() {
        // Only the verifier is closed; readers returned by readCertificate are not tracked here.
        verifier.close()
    }

    // The second constructor parameter and the trailing timeout keep their defaults.
    private val verifier: CertificateVerifierController =
        CertificateVerifierController(
            authorityAccess, connectivityTracker = connectivityTracker, fileCache = fileCache, fileClient = fileClient,
            processTracker = processTracker, queueController = queueController, tempFileDispatcher = tempFileDispatcher,
            x509DispatcherAccess = this.x509DispatcherAccess
        )

    fun deleteAllCachedIdentities() { this.verifier.deleteAllCachedIdentities() }
    /**
     * Forwards to the verifier's logger, so setting it changes where the verifier writes its log
     * output.
     */
    var log: (LogLevel, String) -> Unit
        get() = verifier.log
        set(impl) { verifier.log = impl }

    /**
     * Reading starts as soon as the reader is built, before it is returned, so the caller gets a
     * handle only after the work has been scheduled.
     */
    override fun readCertificate(certificate: ByteArray, completion: (Result<IDPointCertificateFields, CertificateError>) -> Unit): AutoCloseable =
        CertificateReader(certificate, serialQueueCtor, x509DispatcherAccess, completion)

    /**
     * The verifier reports a nullable error: null is turned into Success(Unit), and any other
     * value becomes Failure of its mapped CertificateError.
     */
    override fun verifyCertificate(certificate: ByteArray, completion: (Result<Unit, CertificateError>) -> Unit): AutoCloseable =
        verifier.verifyCertificate(certificate) { error ->
            completion(
                error?.let { Result.Failure(it.toCertificateError())}
                    ?: Result.Success(Unit)
            )
        }

    /**
     * The Boolean completion is passed on unchanged, with no error mapping.
     */
    override fun verifyX509(x509: X509, completion: (Boolean) -> Unit): AutoCloseable =
        verifier.verifyX509(x509, completion)
}

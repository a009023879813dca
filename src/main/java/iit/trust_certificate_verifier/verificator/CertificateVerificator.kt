package iit.trust_certificate_verifier.verificator

import iit.trust_certificate_verifier.CertificateVerificationError
import iit.trust_certificate_verifier.TrustedCertificatePack
import iit.trustlib.helper.log
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.invoke
import iit.trustssl.X509
import iit.trustssl.X509CRL
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.x509.X509Util
import iit.trustssl.x509.X509UtilError
import iit.trustssl.x509.createX509
import iit.trustssl.x509.verifyCertificate

/**
 * Verifies a certificate (data or X509 object) against a chain built from the
 * trusted certificate pack and fetched certificates and CRLs.
 *
 * @property certificateData
 *           Certificate data; if present, X509 is created from it and `certificateX509` is ignored.
 * @property certificateX509
 *           Pre-created X509 certificate; used when `certificateData` is null.
 * @property trustedCertificates Pack of trusted CA certificates and CRLs.
 * @property fetchCertificate Async downloader of certificates.
 * @property fetchCRL Async downloader of CRLs.
 * @property log Logger sink (level + message).
 * @property resetIdentityCaches Called before the single retry on `UnverifiedCertificate`.
 * @property workQueue `DispatchQueue`; the initial verification work runs here.
 * @property x509DispatcherAccess Access used to create X509 from `certificateData`.
 * @property verifyCompletion Called exactly once with `null` on success or the [CertificateVerificationError].
 */
internal class CertificateVerificator(
    private val certificateData: ByteArray? = null,
    private val certificateX509: X509? = null,
    private val trustedCertificates: TrustedCertificatePack,
    private val fetchCertificate: CertificateFetcher,
    private val fetchCRL: CRLFetcher,
    private val log: (LogLevel, String) -> Unit,
    private val resetIdentityCaches: () -> Unit,
    private val workQueue: DispatchQueue,
    private val x509DispatcherAccess: X509DispatcherAccess,
    val verifyCompletion: (CertificateVerificationError?) -> Unit,
) : AutoCloseable {

    private var chainTask: AutoCloseable? = null
    private var isCompleted = false
    /**
     * This limits the cache reset and chain rebuild to one per verification. A second
     * UnverifiedCertificate completes with Unverified.
     */
    private var identityCachesWasReseting = false

    init {
        // Every state change runs on workQueue, because close() also dispatches there. That keeps
        // begin, the callbacks and complete from overlapping.
        workQueue.invoke { begin() }
    }

    /**
     * Cancels verification. Dispatches on workQueue and completes with
     * CertificateVerificationError.Canceled unless already completed.
     */
    override fun close() { workQueue { complete(CertificateVerificationError.Canceled) } }

    /**
     * Cancels chain building task. Called from complete().
     */
    private fun cancelTasks() {
        chainTask?.close()
        chainTask = null
    }

    /**
     * Extracts X509 from data or uses a provided object, then delegates to buildChain.
     * Completes with CertificateFailed on any failure. Runs on workQueue.
     */
    private fun begin() {
        // When certificateData is present it always wins. If it cannot be parsed, this fails
        // without falling back to certificateX509.
        val x509 = certificateData?.let {
            x509DispatcherAccess.createX509(it) ?: run {
                log(LogLevel.ERROR, String.log("Certificate verification: объект не является сертификатом"))
                complete(CertificateVerificationError.CertificateFailed)
                return
            }
        } ?: certificateX509 ?: run {
            // Neither data nor an X509 object was supplied.
            complete(CertificateVerificationError.CertificateFailed)
            return
        }

        val commonName = x509.subjectCommonName

        log(LogLevel.DEBUG, String.log("Certificate verification: верификация сертификата (${commonName ?: "???"})"))

        buildChain(x509)
    }

    /**
     * Creates X509ChainBuilder and stores it in chainTask, so that it can be
     * cancelled in cancelTasks.
     */
    private fun buildChain(x509: X509) {
        chainTask = X509ChainBuilder(
            x509 = x509,
            trustedCertificates = trustedCertificates,
            fetchX509 = fetchCertificate,
            fetchX509CRL = fetchCRL,
            log = log,
            workQueue = workQueue,
        ) { result ->
            chainTask = null
            // chainTask was cleared just above, so complete() will not close a builder that has
            // already finished. A rebuild from verify() can also store its new task here.
            if (result == null) {
                log(LogLevel.ERROR, String.log("Certificate verification: не удалось построить цепочку для сертификата"))
                complete(CertificateVerificationError.Unverified)
                return@X509ChainBuilder
            }
            verify(x509, result.first, result.second)
        }
    }

    /**
     * Verifies the certificate chain. On [X509UtilError.UnverifiedCertificate], if this is
     * the first occurrence, calls `resetIdentityCaches` and rebuilds the chain for the same X509.
     */
    private fun verify(x509: X509, certs: List<X509>, crls: List<X509CRL>) {
        log(LogLevel.DEBUG, String.log("Certificate verification: проверка сертификата"))

        try {
            X509Util.verifyCertificate(x509, certs, crls)
        } catch(e: X509UtilError.UnverifiedCertificate) {
            log(LogLevel.ERROR, String.log("Certificate verification: сертификат не верифицирован (code: ${e.code} (depth: ${e.depth}) - ${e.description ?: "???"})"))
            // The chain was already rebuilt once after the reset, so the failure is final.
            if (identityCachesWasReseting) {
                complete(CertificateVerificationError.Unverified)
                return
            } else {
                log(LogLevel.INFO, String.log("Certificate verification: сброс кешей и повторное построение цепочки и верификация"))
                // The flag is set before the rebuild so the rebuilt chain gets only this one
                // retry.
                identityCachesWasReseting = true
                resetIdentityCaches()
                buildChain(x509)
                return
            }
        } catch (e: X509UtilError.CertificateExpired) {
            log(LogLevel.ERROR, String.log("Certificate verification: срок действия сертификата истек"))
            complete(CertificateVerificationError.CertificateExpired)
            return
        } catch (e: X509UtilError.CertificateNotYetValid) {
            log(LogLevel.ERROR, String.log("Certificate verification: срок действия сертификата еще не наступил"))
            complete(CertificateVerificationError.CertificateNotYetValid)
            return
        } catch (e: X509UtilError.CertificateRevoked) {
            // Revocation has no dedicated error and is reported as Unverified.
            log(LogLevel.ERROR, String.log("Certificate verification: сертификат отозван"))
            complete(CertificateVerificationError.Unverified)
            return
        } catch (e: Throwable) {
            log(LogLevel.ERROR, String.log("Certificate verification: не удалось проверить сертификат"))
            complete(CertificateVerificationError.OperationFailed)
            return
        }

        log(LogLevel.DEBUG, String.log("Certificate verification: сертификат успешно верифицирован"))
        complete()
    }

    /**
     * Calls verifyCompletion exactly once. Subsequent calls are no-ops.
     */
    private fun complete(error: CertificateVerificationError? = null) {
        // This guard covers close() after success and cancellation arriving together with a chain
        // result. In either case verifyCompletion fires only once.
        if (isCompleted) return
        // The flag is set before cancelTasks(), so any complete() triggered while closing the task
        // returns early.
        isCompleted = true
        cancelTasks()
        verifyCompletion(error)
    }
}

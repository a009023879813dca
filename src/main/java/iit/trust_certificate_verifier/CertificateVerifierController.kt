/*
 * Verifies X509 certificates, given either as raw bytes or as parsed X509, by building one
 * CertificateVerificator per request. Each verificator checks against the trusted authority
 * certificates and CRLs, and against identities fetched through IdentityController. Successes are
 * remembered for recentCertificateDuration milliseconds in two maps guarded by recentLock. A
 * repeat request within that window gets a BlankVerifier that reports success without verifying
 * again. Changing local certificate or CRL files, or deleting cached identities, clears both maps,
 * so no remembered result outlives the trust inputs it was computed from.
 */
package iit.trust_certificate_verifier

import android.util.Log
import iit.trust_certificate_verifier.identity.IdentityController
import iit.trust_certificate_verifier.verificator.CertificateVerificator
import iit.trustlib.helper.priority
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.ResourcesAccess
import iit.trustlib.kotlin.emptyResourcesAccess
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileCache
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.web.HTTPFileClient
import iit.trustssl.X509
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.X509Verifier
import iit.trustssl.x509.authorityKeyIdentifier
import iit.trustssl.x509.serialNumber
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KProperty0

/**
 * recentCertificateDuration defaults to 60,000 ms; zero or a negative value turns the
 * recent-success cache off entirely.
 */
class CertificateVerifierController(

    authorityCertificatesAccess: ResourcesAccess,
    localCRLsAccess: ResourcesAccess = emptyResourcesAccess(),
    connectivityTracker: ConnectivityTracker,
    fileCache: FileCache,
    fileClient: HTTPFileClient,
    processTracker: ProcessTracker,
    queueController: QueueController,
    tempFileDispatcher: TempFileDispatcher,
    private val x509DispatcherAccess: X509DispatcherAccess,
    private val recentCertificateDuration: Long = (1000 * 60)
) : X509Verifier, AutoCloseable {

    /**
     * The property reference is invoked on each verification, so every verifier gets whatever
     * queue serialQueue yields at that moment.
     */
    private val serialQueueCtor: KProperty0<DispatchQueue> = queueController::serialQueue

    private val trustedCertificates = TrustedCertificatePack(authorityCertificatesAccess, localCRLsAccess, x509DispatcherAccess)
    private val identities = IdentityController(connectivityTracker, fileCache, fileClient, processTracker, queueController, tempFileDispatcher, x509DispatcherAccess)

    var log: (LogLevel, String) -> Unit = { logLevel, line -> Log.println(logLevel.priority, "CertificateVerifier", line) }
        set(value) {
            field = value
            // Running verificators received the logger when they were built, so they keep the old
            // one; only identities and later verifications switch to the new logger.
            identities.setLogging(value)
        }

    override fun close() { identities.close() }

    var localCertificateFiles: List<File>
        get() = trustedCertificates.additionalCertificateFiles
        set(value) {
            trustedCertificates.additionalCertificateFiles = value
            // Remembered successes were computed against the old files, so they are dropped to
            // force fresh checks.
            recentLock.withLock {
                recentCertificateData.clear()
                recentCertificateX509.clear()
            }
        }

    var localCrlFiles: List<File>
        get() = trustedCertificates.additionalCrlFiles
        set(value) {
            trustedCertificates.additionalCrlFiles = value
            recentLock.withLock {
                recentCertificateData.clear()
                recentCertificateX509.clear()
            }
        }

    fun deleteAllCachedIdentities() {
        recentLock.withLock {
            recentCertificateData.clear()
            recentCertificateX509.clear()
        }
        // The recent maps are emptied before the identity cache, so no cached success outlives its
        // identities.
        identities.deleteAllCachedIdentities()
    }

    private var recentCertificateData: MutableMap<String, Long> = mutableMapOf()
    private var recentCertificateX509: MutableMap<String, Long> = mutableMapOf()
    private val recentLock = ReentrantLock()

    fun verifyCertificate(certificateData: ByteArray, completion: (CertificateVerificationError?) -> Unit): AutoCloseable {
        // Computed once and captured by the completion below, so the lookup and the later store
        // use the same key.
        val certificateKey = certificateData.digestKey()
        if(recentCertificateDuration > 0) {
            val verified = recentLock.withLock {
                // Expired entries are purged on every lookup: with the default 60,000 ms, an entry
                // stored at 1,000 is removed once the clock passes 61,000.
                recentCertificateData.entries.removeIf { System.currentTimeMillis() > it.value + recentCertificateDuration }
                recentCertificateData.containsKey(certificateKey)
            }
            if (verified)
                return BlankVerifier(serialQueueCtor(), completion)
        }
        // Here deleteAllCachedIdentities refers to identities, not this controller, so a
        // verificator using it leaves the recent maps intact.
        val verificator = CertificateVerificator(certificateData, null, trustedCertificates,
            identities::fetchX509, identities::fetchX509CRL, log, identities::deleteAllCachedIdentities,
            serialQueueCtor(), x509DispatcherAccess) { error ->
            if (error == null) {
                // Only successes are stored, so a failed certificate is fully verified again on
                // the next request.
                if (recentCertificateDuration > 0) {
                    recentLock.withLock {
                        recentCertificateData[certificateKey] = System.currentTimeMillis()
                    }
                }
            }
            completion(error)
        }
        return verificator
    }

    fun verifyCertificate(certificateX509: X509, completion: (CertificateVerificationError?) -> Unit): AutoCloseable {
        if(recentCertificateDuration > 0) {
            val verified = recentLock.withLock {
                recentCertificateX509.entries.removeIf { System.currentTimeMillis() > it.value + recentCertificateDuration }
                // When unique() is null, because the authority key identifier or serial number is
                // missing, the certificate is never treated as recently verified.
                certificateX509.unique()?.let { recentCertificateX509.containsKey(it) } == true
            }
            if (verified)
                return BlankVerifier(serialQueueCtor(), completion)
        }
        val verificator =  CertificateVerificator(null, certificateX509, trustedCertificates, identities::fetchX509,
            identities::fetchX509CRL, log, identities::deleteAllCachedIdentities, serialQueueCtor(),
            x509DispatcherAccess) { error ->
            if (error == null) {
                if (recentCertificateDuration > 0) {
                    recentLock.withLock {
                        certificateX509.unique()?.let { recentCertificateX509[it] = System.currentTimeMillis() }
                    }
                }
            }
            completion(error)
        }
        return verificator
    }

    /**
     * Null unless both the authority key identifier and the serial number are present.
     */
    private fun X509.unique() = authorityKeyIdentifier?.let { ki -> serialNumber?.let { sn -> ki + sn } }

    private fun ByteArray.digestKey(): String =
        MessageDigest.getInstance("SHA-256").digest(this).joinToString("") { "%02x".format(it) }

    override fun verifyX509(x509: X509, completion: (Boolean) -> Unit): AutoCloseable {
        // Adapts the detailed error result to X509Verifier's boolean: true exactly when there is
        // no error.
        return verifyCertificate(x509) { error -> completion(error == null) }
    }

    private class BlankVerifier(private val workQueue: DispatchQueue, private val completion: (CertificateVerificationError?) -> Unit) : AutoCloseable {
        init {
            // Success is queued at construction time, ahead of any cancellation that close()
            // queues later.
            workQueue.async {
                complete(null)
            }
        }
        /**
         * Makes completion run at most once, whichever of success or cancellation runs first.
         */
        private var isCompleted = false
        override fun close() {
            workQueue.async {
                complete(CertificateVerificationError.Canceled)
            }
        }
        private fun complete(error: CertificateVerificationError?) {
            if (isCompleted)
                return
            isCompleted = true
            completion(error)
        }
    }

}

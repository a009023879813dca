/*
 * Wires one crypto engine and one queue controller into a certificate verifier controller, an
 * integrity controller and a secure transport, all built in the constructor. The engine fills
 * several roles: X.509 dispatcher for the verifier, crypto support for the integrity checks and,
 * once wrapped, crypto access for the transport. Callers run checkIntegrity first, because each
 * factory method throws IntegrityUnchecked until the integrity controller reports a completed
 * check. close releases the trackers, the engine when it is a CryptoEngine, and the two
 * controllers.
 */
package iit.trust_crypto_sdk

import iit.trust_certificate_verifier.CertificateVerifierController
import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto_sdk.crypto_engine.CryptoEngine
import iit.trust_crypto_sdk.impl.CertificateVerifierImpl
import iit.trust_crypto_sdk.impl.EntityProcessorImpl
import iit.trust_crypto_sdk.impl.SecureSocketImpl
import iit.trust_crypto_sdk.integrity_controller.IntegrityController
import iit.trust_secure_transport.SecureTransport
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.ResourcesAccess
import iit.trustlib.kotlin.emptyResourcesAccess
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileCache
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPFileClient
import java.io.File

/**
 * Builds the verifier, integrity and transport controllers over one shared engine and queue.
 */
class TrustCryptoController(
    authorityCertificatesAccess: ResourcesAccess,
    localCRLsAccess: ResourcesAccess = emptyResourcesAccess(),
    deviceSpecification: String,
    packageFiles: List<String>,
    registrationDataDirectory: File,
    registrationServerUrl: String,
    serialNumber: String,
    connectivityTracker: ConnectivityTracker,
    cryptoEngine: TrustCryptoAccess,
    fileCache: FileCache,
    fileClient: HTTPFileClient,
    processTracker: ProcessTracker,
    queueController: QueueController,
    registrationClient: HTTPClient,
    tempFileDispatcher: TempFileDispatcher
) : AutoCloseable {

    /**
     * Only the dependencies that close, setLog or the factory methods use later are kept; the rest
     * go straight into the controllers.
     */
    private val connectivityTracker: ConnectivityTracker
    private val cryptoEngine: TrustCryptoAccess
    private val processTracker: ProcessTracker
    private val queueController: QueueController
    private val tempFileDispatcher: TempFileDispatcher
    private val verifierController: CertificateVerifierController
    private val integrityController: IntegrityController
    private val secureTransport: SecureTransport
    init {
        this.connectivityTracker = connectivityTracker
        this.cryptoEngine = cryptoEngine
        this.processTracker = processTracker
        this.queueController = queueController
        this.tempFileDispatcher = tempFileDispatcher

        verifierController = CertificateVerifierController(
            authorityCertificatesAccess = authorityCertificatesAccess,
            localCRLsAccess = localCRLsAccess,
            connectivityTracker = connectivityTracker,
            fileCache = fileCache,
            fileClient = fileClient,
            processTracker = processTracker,
            queueController = queueController,
            tempFileDispatcher = tempFileDispatcher,
            x509DispatcherAccess = cryptoEngine
        )

        integrityController = IntegrityController(
            deviceSpecification = deviceSpecification,
            packageFiles = packageFiles,
            registrationServerUrl = registrationServerUrl,
            serialNumber = serialNumber,
            storageDirectory = registrationDataDirectory,
            cryptoSupportAccess = cryptoEngine,
            queueController = queueController,
            registrationClient = registrationClient
        )

        // Built last because it takes verifierController as its X.509 verifier; the engine reaches
        // it through CryptoEngineWrapper, which forwards each call.
        secureTransport = SecureTransport(
            queueController = queueController,
            cryptoAccess = CryptoEngineWrapper(cryptoEngine),
            x509Verifier = verifierController
        )
    }

    /**
     * Closes the trackers and temp files first, then the engine, then the integrity and verifier
     * controllers; the queue controller, transport, file cache and HTTP clients are not closed by
     * this method.
     */
    override fun close() {
        connectivityTracker.close()
        processTracker.close()
        tempFileDispatcher.close()
        ((cryptoEngine as? CryptoEngine))?.close()
        integrityController.close()
        verifierController.close()
    }

    /**
     * Sends one log sink to every component: to the engine only when it is a CryptoEngine, and to
     * the transport as its trace log.
     */
    fun setLog(log: (LogLevel, String) -> Unit) {
        ((cryptoEngine as? CryptoEngine))?.log = log
        integrityController.setLogging(log)
        verifierController.log = log
        secureTransport.traceLog = log
    }

    /**
     * Reads and writes pass straight through to verifierController, so this class holds no value
     * of its own.
     */
    var localCertificateFiles: List<File>
        get() = verifierController.localCertificateFiles
        set(value) {
            verifierController.localCertificateFiles = value
        }

    var localCrlFiles: List<File>
        get() = verifierController.localCrlFiles
        set(value) {
            verifierController.localCrlFiles = value
        }

    /**
     * Exposes the transport as an HTTP client.
     */
    val transferClient: HTTPClient
        get() = secureTransport

    /**
     * Starts the check that the factory methods depend on; the returned handle comes from the
     * integrity controller.
     */
    fun checkIntegrity(completion: (error: TrustCryptoIntegrityError?) -> Unit): AutoCloseable {
        return integrityController.checkIntegrity(completion)
    }

    /**
     * Each call makes a new verifier over the shared controller, engine and queue.
     */
    fun createCertificateVerifier(): TrustCryptoCertificateVerifier {
        integrityController.isIntegrityCheckedOrThrow()
        return CertificateVerifierImpl(verifierController, cryptoEngine, queueController)
    }

    fun createEntityProcessor(): TrustCryptoEntityProcessor {
        integrityController.isIntegrityCheckedOrThrow()
        // The engine fills both constructor parameters.
        return EntityProcessorImpl(cryptoEngine, cryptoEngine)
    }

    fun createSecureSocket(): TrustCryptoSecureSocket {
        integrityController.isIntegrityCheckedOrThrow()
        return SecureSocketImpl(cryptoEngine, verifierController)
    }

    companion object
}

/**
 * Guard used by every factory method; it throws instead of waiting, so creating an object before
 * isIntegrityChecked returns true fails at once.
 */
private fun IntegrityController.isIntegrityCheckedOrThrow() {
    if (!isIntegrityChecked())
        throw TrustCryptoIntegrityError.IntegrityUnchecked
}

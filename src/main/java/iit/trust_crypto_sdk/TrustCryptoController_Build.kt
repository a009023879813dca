/*
 * Builds a TrustCryptoController from an Android Context, splitting its storage between a
 * persistent directory under filesDir for crypto state and cache directories under cacheDir for
 * temp files, the file cache and registration data. When cryptoAccess is supplied it is used as
 * the crypto engine and externalRng is ignored. All transport clients and the controller share one
 * QueueControllerImpl.
 */
package iit.trust_crypto_sdk

import android.content.Context
import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto_sdk.crypto_engine.CryptoEngine
import iit.trust_crypto_sdk.helper.access
import iit.trust_crypto_sdk.helper.deviceSpecification
import iit.trust_crypto_sdk.helper.packageFiles
import iit.trust_simple_transport.FileSimpleTransport
import iit.trust_simple_transport.SimpleTransport
import iit.trustlib.helper.getChild
import iit.trustlib.helper.mainQueue
import iit.trustlib.helper.isMainQueue
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileCache
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPFileClient
import iit.trusttool.ConnectivityTrackerImpl
import iit.trusttool.FileCacheImpl
import iit.trusttool.ProcessTrackerImpl
import iit.trusttool.QueueControllerImpl
import iit.trusttool.TempFileDispatcherImpl
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Used as the directory name under both filesDir and cacheDir, so the two roots mirror each other.
 */
private const val TRUST_CRYPTO_CONTROLLER = "iit.trust_crypto_controller"

fun TrustCryptoController.Companion.build(context: Context, registrationServerUrl: String, serialNumber: String, trustedCertificates: List<String>, cryptoAccess: TrustCryptoAccess? = null, externalRng: (((Float, Float) -> Float?, () -> Unit) -> Unit)? = null): TrustCryptoController {
    isMainQueue()
    val root = context.filesDir.getChild(TRUST_CRYPTO_CONTROLLER).apply { mkdirs() }
    val storageRoot = context.cacheDir.getChild(TRUST_CRYPTO_CONTROLLER).apply { mkdirs() }
    val tempFileStorageRoot = storageRoot.getChild("temp")
    val fileCacheStorageRoot = storageRoot.getChild("identity")
    val integrityStorageRoot = storageRoot.getChild("integrity")

    // The external RNG is driven on the main queue; the caller blocks until it signals completion
    val cryptoController = cryptoAccess ?: CryptoEngine(root.getChild("crypto"), externalRng?.let {
        { register: (Float, Float) -> Float? ->
            isMainQueue()
            // The latch has a count of one, so a single completion signal releases the waiting
            // thread.
            val lock = CountDownLatch(1)
            // The external RNG runs on the main queue with the register callback; its second
            // argument counts the latch down when it completes.
            mainQueue.invoke { it(register) { lock.countDown() } }
            // Blocks the calling thread until the external RNG reports completion.
            lock.await()
        }
    })
    // The same queue is passed to both SimpleTransport clients and to the controller, so their
    // work is ordered on one queue.
    val controllerQueue = QueueControllerImpl()
    val connectivityTracker = ConnectivityTrackerImpl(context)
    // Passes 28 days in milliseconds (2,419,200,000) and 100 MiB (104,857,600 bytes).
    val cache = FileCacheImpl(fileCacheStorageRoot, 1000L * 60 * 60 * 24 * 7 * 4, 100L * 1024 * 1024)
    val fileTransportClient = FileSimpleTransport(controllerQueue)
    val processTracker = ProcessTrackerImpl()
    val transportClient = SimpleTransport(controllerQueue)
    // Passes 50 MiB (52,428,800 bytes).
    val tempFileDispatcher = TempFileDispatcherImpl(tempFileStorageRoot,  50L * 1024 * 1024)
    return TrustCryptoController(
        authorityCertificatesAccess = context.assets.access(trustedCertificates),
        deviceSpecification = context.deviceSpecification,
        packageFiles = context.packageFiles,
        registrationDataDirectory = integrityStorageRoot,
        registrationServerUrl = registrationServerUrl,
        serialNumber = serialNumber,
        connectivityTracker = connectivityTracker,
        cryptoEngine = cryptoController,
        fileCache = cache,
        fileClient = fileTransportClient,
        processTracker = processTracker,
        queueController = controllerQueue,
        registrationClient = transportClient,
        tempFileDispatcher = tempFileDispatcher
    )
}

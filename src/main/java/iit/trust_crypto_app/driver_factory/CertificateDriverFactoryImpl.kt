/*
 * Builds certificate drivers around a CertificateController. The controller is fed the certificate
 * authorities from the "CA" entry of the app assets, an identity file cache, and a file transport
 * that shares the caller's queue controller. The wrapper forwards gateway, X.509 verification and
 * close calls to the controller by delegation. It passes deleteAllCachedIdentities through by hand
 * and replaces a cleared log callback with one that drops messages. Each makeCertificateDriver
 * call builds a fresh controller and, through the fileCache getter, a fresh cache object over the
 * same "identity" directory.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.datasource_certificate.CertificateController
import idpoint.domain_gateway.certificate.CertificateGateway
import idpoint.impl_infrastructure.driver.CertificateDriver
import idpoint.impl_infrastructure.driver.CertificateDriverFactory
import iit.trust_crypto_app.trustCryptoAppCacheDir
import iit.trust_simple_transport.FileSimpleTransport
import iit.trustlib.helper.getChild
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileCache
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.X509Verifier
import iit.trusttool.FileCacheImpl
import iit.trustx.helper.access

internal class CertificateDriverFactoryImpl(
    val context: Context
) : CertificateDriverFactory {

    private data class CertificateControllerWrapper(
        val certificateController: CertificateController
    ) : CertificateDriver, CertificateGateway by certificateController, X509Verifier by certificateController, AutoCloseable by certificateController {

        override fun deleteAllCachedIdentities() = certificateController.deleteAllCachedIdentities()

        /**
         * The controller always has a log callback; clearing it here installs one that drops the
         * messages.
         */
        override var log: ((LogLevel, String) -> Unit)?
            get() = certificateController.log
            set(value) {
                certificateController.log = value ?: { _, _ -> }
            }
    }

    override fun makeCertificateDriver(
        connectivityTracker: ConnectivityTracker,
        processTracker: ProcessTracker,
        queueController: QueueController,
        tempFileDispatcher: TempFileDispatcher,
        x509DispatcherAccess: X509DispatcherAccess
    ): CertificateDriver {
        val wrapped = CertificateController(
            authorityAccess = context.assets.access("CA"),
            connectivityTracker = connectivityTracker,
            fileCache = fileCache,
            fileClient = FileSimpleTransport(queueController),
            processTracker = processTracker,
            queueController = queueController,
            tempFileDispatcher = tempFileDispatcher,
            x509DispatcherAccess = x509DispatcherAccess
        )
        // Closing the returned driver calls the controller's close through the delegated
        // AutoCloseable.
        return CertificateControllerWrapper(wrapped)
    }

    /**
     * This is a getter, not a stored field, so each read creates a new FileCacheImpl. The maximum
     * age is 604,800,000 ms × 4 = 2,419,200,000 ms, and the maximum size is 104,857,600 bytes.
     */
    private val fileCache: FileCache
        get() = FileCacheImpl(
            cacheDirectory = context.trustCryptoAppCacheDir.getChild("identity"),
            maxAgeMillis = 1_000L * 60L * 60L * 24L * 7L /** 1 Week */* 4L /** 4 Week */,
            maxSizeBytes = 100L * 1_024L * 1_024L /** 100 MB */
        )
}

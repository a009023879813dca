/*
 * Builds the three file-transfer drivers for the infrastructure layer. Each factory method creates
 * a client for a server URL taken from the configuration and passes in the caller's HTTP client
 * and helpers. It then stamps the client with the application version and platform label. Finally
 * it returns the client inside a private wrapper that implements the driver interface by
 * delegating to it. The configuration is the only state shared between calls, and every call
 * builds a fresh client and wrapper.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.datasource_request.file_client.FileCryptoDownloadClient
import idpoint.datasource_request.file_client.FileCryptoUploadClient
import idpoint.datasource_request.file_client.FileSecureDownloadClient
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_gateway.request.CryptoTransporting
import idpoint.domain_gateway.request.FileDownloadGateway
import idpoint.domain_gateway.request.FileUploadGateway
import idpoint.domain_gateway.request.SecureTransporting
import idpoint.domain_gateway.request.FileCryptoDownloadGateway
import idpoint.domain_gateway.request.FileCryptoUploadGateway
import idpoint.impl_infrastructure.driver.FileCryptoDownloadDriver
import idpoint.impl_infrastructure.driver.FileCryptoUploadDriver
import idpoint.impl_infrastructure.driver.FileSecureDownloadDriver
import idpoint.impl_infrastructure.driver.RemoteFileDriverFactory

import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.getApplicationVersion
import iit.trust_crypto_app.platformLabel
import iit.trustlib.kotlin.Version
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileDispatcher
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.web.HTTPFileSecureClient

/**
 * Holds only the configuration, which supplies the server URLs and the platform label; nothing is
 * cached, so repeated calls give independent drivers.
 */
class RemoteFileDriverFactoryImpl(private val configuration: TrustCryptoConfiguration) :
    RemoteFileDriverFactory {

    override fun makeFileSecureDownloadDriver(
        client: HTTPFileSecureClient<IDPointCertificate>,
        connectivityTracker: ConnectivityTracker,
        fileDispatcher: FileDispatcher,
        queueController: QueueController,
        tempFileDispatcher: TempFileDispatcher
    ): FileSecureDownloadDriver {
        // Secure download goes to the tls1 URL, while the crypto download and upload clients both
        // use tls2.
        val secureClient = FileSecureDownloadClient(
            configuration.serverApiURLs.tls1,
            client,
            connectivityTracker,
            fileDispatcher,
            queueController,
            tempFileDispatcher
        )
        // The version is fetched anew on each call, and the environment is set before the client
        // is returned, so the caller never receives a client without version and label.
        val versionName: Version = TrustCryptoConfiguration.getApplicationVersion()
        secureClient.setApplicationEnvironment(
            versionName,
            configuration.platformLabel
        )
        // The wrapper adds no behavior of its own; it exists so the configured client can be
        // returned as the driver type.
        return FileSecureDownloadClientWrapper(secureClient)
    }

    override fun makeFileCryptoDownloadDriver(
        client: HTTPFileSecureClient<IDPointCertificate>,
        connectivityTracker: ConnectivityTracker,
        fileDispatcher: FileDispatcher,
        queueController: QueueController,
        tempFileDispatcher: TempFileDispatcher
    ): FileCryptoDownloadDriver {
        val secureClient = FileCryptoDownloadClient(
            configuration.serverApiURLs.tls2,
            client,
            connectivityTracker,
            fileDispatcher,
            queueController,
            tempFileDispatcher
        )
        val versionName: Version = TrustCryptoConfiguration.getApplicationVersion()
        secureClient.setApplicationEnvironment(
            versionName,
            configuration.platformLabel
        )
        return FileCryptoDownloadClientWrapper(secureClient)
    }

    override fun makeFileCryptoUploadDriver(
        client: HTTPFileSecureClient<IDPointCertificate>,
        connectivityTracker: ConnectivityTracker,
        queueController: QueueController
    ): FileCryptoUploadDriver {
        // Unlike the two download clients, the upload client is given no file or temp-file
        // dispatcher.
        val secureClient = FileCryptoUploadClient(
            configuration.serverApiURLs.tls2,
            client,
            connectivityTracker,
            queueController
        )
        val versionName: Version = TrustCryptoConfiguration.getApplicationVersion()
        secureClient.setApplicationEnvironment(
            versionName,
            configuration.platformLabel
        )
        return FileCryptoUploadClientWrapper(secureClient)
    }

    /**
     * Kotlin delegation forwards both gateway interfaces to the client; because this is a data
     * class, two wrappers around the same client are equal and share a hash code.
     */
    private data class FileSecureDownloadClientWrapper(
        val client: FileSecureDownloadClient
    ) : FileSecureDownloadDriver, FileDownloadGateway by client, SecureTransporting by client

    private data class FileCryptoDownloadClientWrapper(
        val client: FileCryptoDownloadClient
    ) : FileCryptoDownloadDriver, FileCryptoDownloadGateway by client

    private data class FileCryptoUploadClientWrapper(
        val client: FileCryptoUploadClient
    ) : FileCryptoUploadDriver, FileCryptoUploadGateway by client
}

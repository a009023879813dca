/*
 * Builds the app's transport drivers by constructing library transports and wrapping each in a
 * private adapter that implements the matching driver interface. The plain HTTP and file adapters
 * delegate their request methods wholesale. The secure adapters delegate only closing and forward
 * each call by hand, turning an optional IDPointCertificate into SecureTransportCredentials
 * through toCredentials. Each secure transport gets its own CryptoAccessWrapper around the given
 * TrustCryptoAccess, plus the caller's X509Verifier.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.impl_infrastructure.driver.FileSecureTransportDriver
import idpoint.impl_infrastructure.driver.FileSimpleTransportDriver
import idpoint.impl_infrastructure.driver.SecureTransportDriver
import idpoint.impl_infrastructure.driver.SimpleTransportDriver
import idpoint.impl_infrastructure.driver.StreamSecureTransportDriver
import idpoint.impl_infrastructure.driver.TransportDriverFactory

import iit.trust_crypto.TrustCryptoAccess
import iit.trust_secure_transport.FileSecureTransport
import iit.trust_secure_transport.SecureTransport
import iit.trust_secure_transport.SecureTransportCryptoAccess
import iit.trust_secure_transport.StreamSecureTransport
import iit.trust_simple_transport.FileSimpleTransport
import iit.trust_simple_transport.SimpleTransport
import iit.trustlib.kotlin.CryptoSupport
import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.Result
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPFileClient
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import iit.trustlib.web.WebSocket
import iit.trustssl.PKey
import iit.trustssl.PKeyStorage
import iit.trustssl.X509Dispatcher
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.X509Verifier

import java.io.File

import kotlin.jvm.JvmInline

/**
 * Holds no state: each make call builds a fresh transport and adapter, so two drivers never share
 * a transport instance.
 */
class TransportDriverFactoryImpl: TransportDriverFactory {

    /**
     * Only this method and makeSecureTransportDriver pass transferConnectionTimeout; for example,
     * useWebBrowserOptions = true yields 60.0 and false yields 10.0. The file and stream
     * transports are built without it and keep their constructor default.
     */
    override fun makeSimpleTransportDriver(queueController: QueueController, useWebBrowserOptions: Boolean): SimpleTransportDriver =
        SimpleTransportWrapper(SimpleTransport(queueController, transferConnectionTimeout = connectionTimeout(useWebBrowserOptions)))

    override fun makeFileSimpleTransportDriver(queueController: QueueController): FileSimpleTransportDriver =
        FileSimpleTransportWrapper(FileSimpleTransport(queueController))

    override fun makeSecureTransportDriver(cryptoAccess: TrustCryptoAccess, queueController: QueueController, x509Verifier: X509Verifier, useWebBrowserOptions: Boolean): SecureTransportDriver =
        SecureTransportWrapper(SecureTransport(queueController, CryptoAccessWrapper(cryptoAccess), x509Verifier, transferConnectionTimeout = connectionTimeout(useWebBrowserOptions)))

    override fun makeFileSecureTransportDriver(cryptoAccess: TrustCryptoAccess, queueController: QueueController, x509Verifier: X509Verifier): FileSecureTransportDriver =
        FileSecureTransportWrapper(FileSecureTransport(queueController, CryptoAccessWrapper(cryptoAccess), x509Verifier))

    override fun makeStreamSecureTransportDriver(cryptoAccess: TrustCryptoAccess, queueController: QueueController, x509Verifier: X509Verifier): StreamSecureTransportDriver =
        StreamSecureTransportWrapper(StreamSecureTransport(queueController, CryptoAccessWrapper(cryptoAccess), x509Verifier))


    private companion object {
        // Web browser requests get a longer timeout than regular ones.
        fun connectionTimeout(forWebBrowser: Boolean): Double =
            if (forWebBrowser) 60.0 else 10.0
    }
}

/**
 * As a data class, two wrappers are equal exactly when they wrap equal transports. HTTPClient
 * calls go straight to the transport through interface delegation. Only the two logger properties
 * are written out, because the driver allows null but the setter always hands the transport a
 * function.
 */
private data class SimpleTransportWrapper(
    val transport: SimpleTransport,
): SimpleTransportDriver, HTTPClient by transport {
    /**
     * For example, setting null stores an empty lambda, so reading log afterwards returns that
     * lambda rather than null.
     */
    override var log: ((String) -> Unit)?
        get() = transport.log
        set(value) { transport.log = value ?: { } }

    /**
     * Same null rule as log: a null trace logger becomes a two-argument lambda that ignores the
     * level and the message.
     */
    override var traceLog: ((LogLevel, String) -> Unit)?
        get() = transport.traceLog
        set(value) { transport.traceLog = value ?: { _, _ -> } }
}

/**
 * Mirrors SimpleTransportWrapper for file transfers: HTTPFileClient is delegated whole, and the
 * logger properties follow the same null-to-no-op rule.
 */
private data class FileSimpleTransportWrapper(
    val transport: FileSimpleTransport,
): FileSimpleTransportDriver, HTTPFileClient by transport {
    override var log: ((String) -> Unit)?
        get() = transport.log
        set(value) { transport.log = value ?: { } }

    override var traceLog: ((LogLevel, String) -> Unit)?
        get() = transport.traceLog
        set(value) { transport.traceLog = value ?: { _, _ -> } }
}

/**
 * Delegates only AutoCloseable, so closing the driver closes the transport; transfers are
 * forwarded by hand to add the credential conversion.
 */
private data class SecureTransportWrapper(
    val transport: SecureTransport,
): SecureTransportDriver, AutoCloseable by transport {
    /**
     * These accessors hold no state of their own. Reads and writes go to the transport, so a
     * logger set here is the one the transport uses. The transports always have loggers, so
     * clearing one installs a logger that drops the messages.
     */
    override var log: ((String) -> Unit)?
        get() = transport.log
        set(value) { transport.log = value ?: { } }

    override var traceLog: ((LogLevel, String) -> Unit)?
        get() = transport.traceLog
        set(value) { transport.traceLog = value ?: { _, _ -> } }

    /**
     * The overload without credentials reaches the same transport call with credentials explicitly
     * null, so both overloads share one path.
     */
    override fun transfer(
        input: HTTPInput,
        completion: (Result<HTTPOutput, HTTPError>) -> Unit,
    ): AutoCloseable =
        transport.transfer(input, credentials = null, completion)

    /**
     * Conversion runs on every call, and a null certificate stays null through the safe call. The
     * AutoCloseable returned is the transport's own handle.
     */
    override fun transfer(
        input: HTTPInput,
        credentials: IDPointCertificate?,
        completion: (Result<HTTPOutput, HTTPError>) -> Unit,
    ): AutoCloseable =
        transport.transfer(
            input, credentials?.toCredentials(),
            completion
        )
}

/**
 * Only download and upload carry credentials, converted the same way as in SecureTransportWrapper.
 */
private data class FileSecureTransportWrapper(
    val transport: FileSecureTransport
): FileSecureTransportDriver, AutoCloseable by transport {
    override var log: ((String) -> Unit)?
        get() = transport.log
        set(value) { transport.log = value ?: { } }

    override var traceLog: ((LogLevel, String) -> Unit)?
        get() = transport.traceLog
        set(value) { transport.traceLog = value ?: { _, _ -> } }

    /**
     * Progress and completion callbacks pass through unchanged; a null progress is not replaced
     * with a no-op, unlike the loggers.
     */
    override fun download(
        input: HTTPInput,
        credentials: IDPointCertificate?,
        targetFile: File,
        progress: ((FileLoadProgress) -> Unit)?,
        completion: (Result<HTTPOutput, HTTPError>) -> Unit
    ): AutoCloseable =
        transport.download(input, credentials?.toCredentials(), targetFile, progress, completion)

    override fun upload(
        input: HTTPInput,
        credentials: IDPointCertificate?,
        sourceFile: File,
        progress: ((FileLoadProgress) -> Unit)?,
        completion: (Result<HTTPOutput, HTTPError>) -> Unit
    ): AutoCloseable =
        transport.upload(input, credentials?.toCredentials(), sourceFile, progress, completion)
}

private data class StreamSecureTransportWrapper(
    val transport: StreamSecureTransport
): StreamSecureTransportDriver, AutoCloseable by transport {
    override var log: ((String) -> Unit)?
        get() = transport.log
        set(value) { transport.log = value ?: { } }

    override var traceLog: ((LogLevel, String) -> Unit)?
        get() = transport.traceLog
        set(value) { transport.traceLog = value ?: { _, _ -> } }

    /**
     * Returns the transport's WebSocket itself without wrapping, with credentials converted only
     * when a certificate is given.
     */
    override fun webSocket(
        addressUrl: String,
        credentials: IDPointCertificate?,
    ): WebSocket =
        transport.webSocket(addressUrl, credentials?.toCredentials())
}

// Adapts TrustCryptoAccess to the crypto access the secure transports expect.
@JvmInline private value class CryptoAccessWrapper(
    val cryptoAccess: TrustCryptoAccess
): SecureTransportCryptoAccess, CryptoSupportAccess, X509DispatcherAccess, PKeyStorage {

    /**
     * Read on every access rather than stored, since the value class holds nothing but the
     * TrustCryptoAccess reference.
     */
    override val x509Dispatcher: X509Dispatcher?
        get() = cryptoAccess.x509Dispatcher

    override fun captureCryptoSupport(): CryptoSupport? =
        cryptoAccess.captureCryptoSupport()

    /**
     * Key lookup by label is left entirely to TrustCryptoAccess.
     */
    override fun findPKey(keyLabel: String): PKey? = cryptoAccess.findPKey(keyLabel)
}

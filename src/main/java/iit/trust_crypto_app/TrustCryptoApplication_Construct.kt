/*
 * Builds a TrustCryptoApplication from an Android Context in two steps: it first calls
 * prepareTrustCryptoBundle, then creates an Infrastructure from one new driver factory per
 * subsystem and hands it to InfrastructureWrapper. The Context receiver goes to the factories that
 * take one, and the configuration goes to those that need settings. The two optional external
 * handlers go only to the crypto and link factories, and six factories take no arguments.
 */
package iit.trust_crypto_app

import android.content.Context

import idpoint.impl_infrastructure.infrastructure.Infrastructure

import iit.trust_crypto_app.driver_factory.AuthenticationDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.BundleDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.CacheDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.CertificateDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.CryptoDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.EnvironmentDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.FileDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.IntegrityDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.LinkDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.MemoryDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.NetworkDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.PreferenceStorageDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.PreviewDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.ProcessDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.PushNotificationDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.QueueDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.RemoteFileDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.RequestDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.SecureStorageDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.StorageDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.TimestampDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.TraceDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.TransportDriverFactoryImpl
import iit.trust_crypto_app.driver_factory.WebbrowserDriverFactoryImpl

/**
 * Each call creates fresh factories and a new Infrastructure, so calling it twice yields two
 * separate Infrastructure objects. externalRngHandler receives an exec function, which takes two
 * Floats and returns a nullable Float, together with a complete callback. It is passed unchanged
 * to CryptoDriverFactoryImpl, just as externalLinkHandler is passed to LinkDriverFactoryImpl, and
 * both default to null.
 */
fun Context.constructTrustCryptoApplication(
    configuration: TrustCryptoConfiguration,
    externalLinkHandler: ((String) -> Unit)? = null,
    externalRngHandler: ((exec: ((Float, Float) -> Float?), complete: (() -> Unit)) -> Unit)? = null
): TrustCryptoApplication {

    // Runs before any driver factory is constructed, so whatever it sets up on this Context is in
    // place by the time the factories and the Infrastructure are created.
    prepareTrustCryptoBundle()
    // IntegrityDriverFactoryImpl and PushNotificationDriverFactoryImpl are the only factories
    // given both the Context and the configuration. The finished Infrastructure is passed to
    // InfrastructureWrapper by function reference, and that result is what the declared
    // TrustCryptoApplication return type covers.
    return Infrastructure(
        authenticationDriverFactory = AuthenticationDriverFactoryImpl(configuration),
        bundleDriverFactory = BundleDriverFactoryImpl(this),
        cacheDriverFactory = CacheDriverFactoryImpl(this),
        certificateDriverFactory = CertificateDriverFactoryImpl(this),
        cryptoDriverFactory = CryptoDriverFactoryImpl(this, externalRngHandler),
        environmentDriverFactory = EnvironmentDriverFactoryImpl(configuration),
        fileDriverFactory = FileDriverFactoryImpl(this),
        integrityDriverFactory = IntegrityDriverFactoryImpl(this, configuration = configuration),
        linkDriverFactory = LinkDriverFactoryImpl(this, externalLinkHandler),
        memoryDriverFactory = MemoryDriverFactoryImpl(this),
        networkDriverFactory = NetworkDriverFactoryImpl(this),
        preferenceStorageDriverFactory = PreferenceStorageDriverFactoryImpl(),
        previewDriverFactory = PreviewDriverFactoryImpl(this),
        processDriverFactory = ProcessDriverFactoryImpl(),
        pushNotificationDriverFactory = PushNotificationDriverFactoryImpl(this, configuration),
        queueDriverFactory = QueueDriverFactoryImpl(),
        remoteFileDriverFactory = RemoteFileDriverFactoryImpl(configuration),
        requestDriverFactory = RequestDriverFactoryImpl(configuration),
        secureStorageDriverFactory = SecureStorageDriverFactoryImpl(),
        storageDriverFactory = StorageDriverFactoryImpl(this),
        timestampDriverFactory = TimestampDriverFactoryImpl(this),
        traceDriverFactory = TraceDriverFactoryImpl(configuration),
        transportDriverFactory = TransportDriverFactoryImpl(),
        webbrowserDriverFactory = WebbrowserDriverFactoryImpl()
    ).let(::InfrastructureWrapper)
}

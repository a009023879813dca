/*
 * Adapts an InfrastructureInstruments value to the Kit interface, so code that expects a Kit can
 * use the infrastructure's instruments directly. Each overridden property is a getter that
 * forwards to the same-named property of the wrapped instruments. The value is read again on every
 * access and nothing is cached, so the wrapper holds no state beyond that one reference.
 */
package iit.trust_crypto_app

import idpoint.domain_presentation.instrument.CertificateInstrument
import idpoint.domain_presentation.instrument.ConnectivityInstrument
import idpoint.domain_presentation.instrument.DeeplinkHandlingInstrument
import idpoint.domain_presentation.instrument.EntropyGeneratorInstrument
import idpoint.domain_presentation.instrument.EnvironmentInstrument
import idpoint.domain_presentation.instrument.ErrorHandlingInstrument
import idpoint.domain_presentation.instrument.FileInstrument
import idpoint.domain_presentation.instrument.LifecycleCommandInstrument
import idpoint.domain_presentation.instrument.LogInstrument
import idpoint.domain_presentation.instrument.NotificationInstrument
import idpoint.domain_presentation.instrument.NotificationManagementInstrument
import idpoint.domain_presentation.instrument.PreviewCacheInstrument
import idpoint.domain_presentation.instrument.PreviewInstrument
import idpoint.domain_presentation.instrument.RemoteFileCacheInstrument
import idpoint.domain_presentation.instrument.SceneManagementInstrument
import idpoint.domain_presentation.instrument.WebbrowserCookieInstrument
import idpoint.domain_presentation.instrument.WebbrowserSupportInstrument
import idpoint.impl_infrastructure.infrastructure.InfrastructureInstruments
import idpoint.impl_window.common.common.Kit

/**
 * As an inline value class it wraps exactly one property and has no identity of its own. Where it
 * is used as a Kit, Kotlin boxes it, and equality compares the wrapped instruments rather than
 * wrapper instances. Being internal, it can only be built inside this module.
 */
@JvmInline
internal value class InstrumentsWrapper(
    val instruments: InfrastructureInstruments
): Kit {
    /**
     * Each forwarding getter like this one returns whatever the instruments object yields at call
     * time. If that object returns a different instance later, the next read sees it.
     */
    override val certificate: CertificateInstrument
        get() = instruments.certificate

    override val connectivity: ConnectivityInstrument
        get() = instruments.connectivity

    override val deeplinkHandling: DeeplinkHandlingInstrument
        get() = instruments.deeplinkHandling

    override val environment: EnvironmentInstrument
        get() = instruments.environment

    override val entropyGenerator: EntropyGeneratorInstrument
        get() = instruments.entropyGenerator

    override val errorHandling: ErrorHandlingInstrument
        get() = instruments.errorHandling

    override val file: FileInstrument
        get() = instruments.file

    override val lifecycleCommand: LifecycleCommandInstrument
        get() = instruments.lifecycleCommand

    override val log: LogInstrument
        get() = instruments.log

    override val notification: NotificationInstrument
        get() = instruments.notification

    override val notificationManagement: NotificationManagementInstrument
        get() = instruments.notificationManagement

    override val preview: PreviewInstrument
        get() = instruments.preview

    override val previewCache: PreviewCacheInstrument
        get() = instruments.previewCache

    override val remoteFileCache: RemoteFileCacheInstrument
        get() = instruments.remoteFileCache

    override val sceneManagement: SceneManagementInstrument
        get() = instruments.sceneManagement

    override val webbrowserCookie: WebbrowserCookieInstrument
        get() = instruments.webbrowserCookie

    override val webbrowserSupport: WebbrowserSupportInstrument
        get() = instruments.webbrowserSupport
}

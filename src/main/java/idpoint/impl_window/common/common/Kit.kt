/*
 * Bundles seventeen instrument references behind one interface, covering certificates,
 * connectivity, deeplinks, entropy, environment, errors, files, lifecycle commands, logging,
 * notifications, previews, caches, scenes and web browser support. A holder of a Kit reaches each
 * instrument through its property and nothing else. The interface only exposes the instruments;
 * how each is created, and whether several share state, is left to the implementing class.
 */
package idpoint.impl_window.common.common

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

/**
 * Every member is a val, so callers can only read the instruments, though an implementation may
 * still return a different object on each access.
 */
interface Kit {
    val certificate: CertificateInstrument
    val connectivity: ConnectivityInstrument
    val deeplinkHandling : DeeplinkHandlingInstrument
    val entropyGenerator: EntropyGeneratorInstrument
    val environment: EnvironmentInstrument
    val errorHandling: ErrorHandlingInstrument
    val file: FileInstrument
    val lifecycleCommand: LifecycleCommandInstrument
    val log: LogInstrument
    val notification: NotificationInstrument
    /**
     * Declared separately from notification, and the interface sets no link between the two.
     */
    val notificationManagement: NotificationManagementInstrument
    val preview: PreviewInstrument
    /**
     * Declared separately from preview and remoteFileCache, and the interface ties none of them
     * together.
     */
    val previewCache: PreviewCacheInstrument
    val remoteFileCache: RemoteFileCacheInstrument
    val sceneManagement: SceneManagementInstrument
    val webbrowserCookie: WebbrowserCookieInstrument
    val webbrowserSupport: WebbrowserSupportInstrument
}

/*
 * Maps a use-case step to view-only extras. A Ready step gets a fresh ready-animation model, and
 * every other step gets null, which clears the view model's support.
 */
package idpoint.impl_window.window.transport_certificate

import idpoint.domain_usecase.transport_certificate.TransportCertificateStep
import idpoint.impl_window.common.common.ReadyAnimationModel

sealed interface TransportCertificateViewSupport {
    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel) : TransportCertificateViewSupport
}

fun TransportCertificateStep.getViewSupport(): TransportCertificateViewSupport? {
    return when (this) {
        is TransportCertificateStep.Ready -> TransportCertificateViewSupport.ReadyAnimation(ReadyAnimationModel())
        else -> null
    }
}

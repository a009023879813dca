/*
 * A sealed set of extra models a certificate step may carry: either a ready animation or a
 * document list for signing.
 */
package idpoint.impl_window.window.certificate

import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.view.documents_signing.DocumentListStateModel

sealed interface CertificateViewSupport {
    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel): CertificateViewSupport
    @JvmInline
    value class DocumentsSigning(val listStateModel: DocumentListStateModel): CertificateViewSupport
}

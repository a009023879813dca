/*
 * Maps a certificate step to the view support its screen needs, building a fresh model on every
 * call. Ready yields a ReadyAnimationModel, and signing in the ViewDocuments substep yields a
 * DocumentListStateModel. Any other step or substep yields null.
 */
@file:JvmName("CertificateViewSupportKt")

package idpoint.impl_window.window.certificate

import idpoint.domain_usecase.certificate.CertificateStep
import idpoint.domain_usecase.signature.SignatureSigningSubstep
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.view.documents_signing.DocumentListStateModel

/**
 * CertificateViewModel calls this on each step update, so a repeated Ready step gets a new
 * animation model rather than the previous one.
 */
fun CertificateStep.getViewSupport(): CertificateViewSupport? {
    return when (this) {
        is CertificateStep.Ready -> {
            CertificateViewSupport.ReadyAnimation(
                ReadyAnimationModel()
            )
        }
        is CertificateStep.CertificateSigning -> {
            // Only the ViewDocuments substep of signing needs a document list; other signing
            // substeps get no support.
            when (substep) {
                is SignatureSigningSubstep.ViewDocuments -> {
                    CertificateViewSupport.DocumentsSigning(
                        listStateModel = DocumentListStateModel()
                    )
                }
                else -> {
                    null
                }
            }
        }
        else -> null
    }
}

/*
 * Chooses the optional helper state that the screen needs for each combain step. Ready is mapped
 * to a ready-animation model, and Signing gets a document-list state model only while its substep
 * is ViewDocuments. Every other step maps to null.
 */
package idpoint.impl_window.window.combain

import idpoint.domain_usecase.combain.CombainStep
import idpoint.domain_usecase.signature.SignatureSigningSubstep
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.view.documents_signing.DocumentListStateModel

sealed interface CombainViewSupport {
    @JvmInline
    value class DocumentsSigning(val listStateModel: DocumentListStateModel) : CombainViewSupport

    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel) : CombainViewSupport
}

/**
 * Each read builds new model instances, so the result should be kept by the caller, as
 * CombainViewModel does in support.
 */
val CombainStep.viewSupport: CombainViewSupport?
    get() {
        return when (this) {
            is CombainStep.Ready -> CombainViewSupport.ReadyAnimation(
                ReadyAnimationModel()
            )
            // Only the document-viewing substep of signing has its own view support.
            is CombainStep.Signing ->
                (substep as? SignatureSigningSubstep.ViewDocuments)?.let {
                    // The matched substep is not used; only its type decides the result.
                    CombainViewSupport.DocumentsSigning(
                        DocumentListStateModel()
                    )
                }
            else -> null
        }
    }

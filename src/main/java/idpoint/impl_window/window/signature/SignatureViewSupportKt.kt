/*
 * Maps a signature step to the view helper it needs, building a fresh model on every call.
 */
@file:JvmName("SignatureViewSupportKt")

package idpoint.impl_window.window.signature

import idpoint.domain_usecase.signature.SignatureRejectingSubstep
import idpoint.domain_usecase.signature.SignatureSigningSubstep
import idpoint.domain_usecase.signature.SignatureStep
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.view.documents_signing.DocumentListStateModel

fun SignatureStep.getViewSupport(): SignatureViewSupport? {
	// Ready always gets a new animation model; any other step type maps to null.
	return when (this) {
		
		is SignatureStep.Rejecting -> {
			// Only the ViewDocuments substep gets a document list; every other rejecting substep
			// yields null.
			this.substep
				.takeIf { it is SignatureRejectingSubstep.ViewDocuments }
				?.let { DocumentListStateModel() }
				?.let { SignatureViewSupport.DocumentsRejecting(it) }
		}
		
		is SignatureStep.Signing -> {
			this.substep
				.takeIf { it is SignatureSigningSubstep.ViewDocuments }
				?.let { DocumentListStateModel() }
				?.let { SignatureViewSupport.DocumentsSigning(it) }
		}
		
		is SignatureStep.Ready ->
			ReadyAnimationModel().let { SignatureViewSupport.ReadyAnimation(it) }
		
		else -> null
	}
}

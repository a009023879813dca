/*
 * A closed set of view helpers that a signature step may need: a document list state for rejecting
 * or for signing, or a ready animation model, each wrapped alone.
 */
package idpoint.impl_window.window.signature

import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.view.documents_signing.DocumentListStateModel

sealed interface SignatureViewSupport {
	
	@JvmInline
	value class DocumentsRejecting(
		val listStateModel: DocumentListStateModel
	) : SignatureViewSupport
	
	@JvmInline
	value class DocumentsSigning(
		val listStateModel: DocumentListStateModel
	) : SignatureViewSupport
	
	@JvmInline
	value class ReadyAnimation(
		val model: ReadyAnimationModel
	) : SignatureViewSupport
}

/*
 * Extension functions on ViewSurface that show a document list in one of four view kinds:
 * rejecting, certificate issuing, signing and unqualified signing. Each one reuses the view
 * already surfaced when it has the needed type. Otherwise it creates a new view and swaps it in
 * through changeSurfacedView. It then assigns the documents, handlers and optional state model, so
 * calling it again only refreshes the data of the view on screen.
 */
package idpoint.impl_window.common.view.documents_signing

import android.content.Context
import android.view.View
import idpoint.domain_presentation.common.Document
import idpoint.impl_window.common.common.PresentationContextHost
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentRejectingDocuments(
        documents: List<Document>,
        repareDocumentsHandler: (() -> Unit),
        deleteDocumentsHandler: (() -> Unit),
        stateModel: DocumentListStateModel? = null
) {

    // A view of any other type is replaced. A matching view is kept as the same instance across
    // calls, and only its properties are reassigned.
    val dfrView = this.surfacedView as? DocumentsForRejectingView ?:
    DocumentsForRejectingView(this.context).also {
        this.changeSurfacedView(it)
    }
    dfrView.documents = documents
    dfrView.repareDocumentsHandler = repareDocumentsHandler
    dfrView.deleteDocumentsHandler = deleteDocumentsHandler
    dfrView.stateModel = stateModel
}

fun ViewSurface.presentCertificateIssuingDocuments(
        documents: List<Document>,
        signingHandler: (() -> Unit),
        stateModel: DocumentListStateModel? = null
) {

    val cisView = this.surfacedView as? CertificateIssuingSigningView ?:
    CertificateIssuingSigningView(this.context).also {
        this.changeSurfacedView(it)
    }
    cisView.documents = documents
    cisView.signingHandler = signingHandler
    cisView.stateModel = stateModel
}

fun ViewSurface.presentSigningDocuments(
		documents: List<Document>,
		isRejectable: Boolean,
		info: String? = null,
		isUnqualifiedSigning: Boolean = false,
		signingHandler: (() -> Unit),
		rejectingHandler: ((String?) -> Unit)? = null,
		stateModel: DocumentListStateModel? = null
) {
	// The application context must be a PresentationContextHost or the cast throws, but the cast
	// runs only when isUnqualifiedSigning is true because && stops early. In both branches
	// rejectingHandler becomes null when isRejectable is false.
	when {
		// The unqualified view is used only when registration doesn't require authentication
		isUnqualifiedSigning && !(context.applicationContext as PresentationContextHost).presentationContext.kit.environment.needsAuthenticationForRegistration
			-> presentUnqualifiedSigningDocuments(
					documents,
					info,
					signingHandler,
					if (isRejectable) rejectingHandler else null,
					stateModel
			)
		else -> presentSigningDocuments(
				documents,
				info,
				signingHandler,
				if (isRejectable) rejectingHandler else null,
				stateModel
		)
	}
}

private fun ViewSurface.presentSigningDocuments(
		documents: List<Document>,
		info: String?,
		signingHandler: (() -> Unit),
		rejectingHandler: ((String?) -> Unit)? = null,
		stateModel: DocumentListStateModel? = null
) {
	val dfsView =
			((this.surfacedView as? DocumentsForSigningView)?.takeIf { it.javaClass == DocumentsForSigningView::class.java } ?: DocumentsForSigningView(this.context).also(::changeSurfacedView))
					.also {
						it.documents = documents
						it.info = info
						it.signingHandler = signingHandler
						it.rejectingHandler = rejectingHandler
						it.stateModel = stateModel
					}
}

private fun ViewSurface.presentUnqualifiedSigningDocuments(
		documents: List<Document>,
		info: String?,
		signingHandler: (() -> Unit),
		rejectingHandler: ((String?) -> Unit)? = null,
		stateModel: DocumentListStateModel? = null
) {
	val dfsView =
			(this.surfacedView as? DocumentsForUnqualifiedSigningView ?: DocumentsForUnqualifiedSigningView(this.context).also(::changeSurfacedView))
					.also {
						it.documents = documents
						it.info = info
						it.signingHandler = signingHandler
						it.rejectingHandler = rejectingHandler
						it.stateModel = stateModel
					}
}

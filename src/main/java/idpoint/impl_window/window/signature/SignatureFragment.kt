/*
 * Hosts the document list for one signature workflow, identified by the handle and wizard flag
 * that build stores in the fragment arguments. In onViewCreated it observes the view model's step,
 * contractor, documents, message and wizard streams and pushes each into the placeholder
 * DocumentListView. Each step goes to presentStep, which may surface another view over the
 * placeholder and returns the placeholder's loading flag. The contractor is copied both when it
 * arrives and whenever the surfaced view changes, so a surfaced DocumentListView shows the same
 * contractor as the placeholder.
 */
package idpoint.impl_window.window.signature

import android.content.Context
import android.os.Bundle
import android.view.View
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.setFragmentWizard
import idpoint.impl_window.common.view.document.DocumentListView

class SignatureFragment : SurfaceFragment(), EntityWindow {

    override val presenter: EntityPresenter get() = viewModel.presenter

    init {
        defaultTitle = T("Документы")
    }

    internal val viewModel: SignatureViewModel by entityUseCaseViewModels()

    override fun createPlaceholderView(context: Context): View =
        DocumentListView(context)

    override fun onSurfaceViewChanged() {
        super.onSurfaceViewChanged()
        // The safe cast skips surfaced views that are null or are not a DocumentListView.
        val surfacedView = viewSurface.surfacedView as? DocumentListView
        surfacedView?.contractor = documentListView.contractor
    }

    /**
     * The cast holds only because createPlaceholderView always builds a DocumentListView, and it
     * can be read only once the view surface exists.
     */
    private val documentListView: DocumentListView
        get() = viewSurface.placeholderView as DocumentListView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, a Finished step with loadingInfo true keeps the list loading, while every
        // other step clears the flag.
        viewModel.signatureStep.observe(viewLifecycleOwner) { step ->
            documentListView.isLoading = presentStep(step)
        }

        viewModel.workflowContractor.observe(viewLifecycleOwner) { contractor ->
            documentListView.contractor = contractor
            // The contractor may arrive after a view was surfaced, so the view already on the
            // surface is updated here as well.
            val surfacedView = viewSurface.surfacedView as? DocumentListView
            surfacedView?.contractor = contractor
        }

        viewModel.workflowDocuments.observe(viewLifecycleOwner) { documents ->
            documentListView.documents = documents
        }

        viewModel.workflowMessage.observe(viewLifecycleOwner) { message ->
            documentListView.message = message
        }

        viewModel.wizard.observe(viewLifecycleOwner, this::setFragmentWizard)
    }

    companion object {

        fun build(
            workflowHandle: Int,
            embeddedInWizard: Boolean = false,
        ) =
            SignatureFragment().apply {
                // embeddedInWizard defaults to false.
                arguments = bundleOfEntity(workflowHandle, embeddedInWizard)
            }

    }

}

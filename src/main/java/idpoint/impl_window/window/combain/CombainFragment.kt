package idpoint.impl_window.window.combain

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

class CombainFragment : SurfaceFragment(), EntityWindow {

    init {
        defaultTitle = T("Документы")
    }

    companion object {
        fun build(workflowHandle: Int, embeddedInWizard: Boolean = false): CombainFragment {
            return CombainFragment().apply {
                arguments = bundleOfEntity(workflowHandle, embeddedInWizard)
            }
        }
    }

    //
    // EntityWindow interface
    //
    override val presenter: EntityPresenter get() {
        return viewModel.presenter
    }

    //
    // view model
    //
    internal val viewModel: CombainViewModel by entityUseCaseViewModels()

    //
    // view
    //
    private val documentListView: DocumentListView get() {
        // The cast holds because createPlaceholderView always builds a DocumentListView.
        return viewSurface.placeholderView as DocumentListView
    }

    override fun createPlaceholderView(context: Context): View {
        return DocumentListView(context)
    }

    /**
     * A newly surfaced document list copies the contractor from the placeholder, which always
     * holds the latest value.
     */
    override fun onSurfaceViewChanged() {
        super.onSurfaceViewChanged()

        (viewSurface.surfacedView as? DocumentListView)?.contractor = documentListView.contractor
    }

    //
    // view lifecycle
    //
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again when it is recreated.
        viewModel.combainStep.observe(viewLifecycleOwner) {
            // The result of presentStep drives the placeholder list's loading state.
            documentListView.isLoading = presentStep(it)
        }

        // The placeholder keeps the contractor too, so lists surfaced later can copy it in
        // onSurfaceViewChanged.
        viewModel.workflowContractor.observe(viewLifecycleOwner) {
            documentListView.contractor = it

            (viewSurface.surfacedView as? DocumentListView)?.contractor = it
        }

        viewModel.workflowDocuments.observe(viewLifecycleOwner) {
            documentListView.documents = it
        }

        viewModel.workflowDocumentsArchive.observe(viewLifecycleOwner) {
            documentListView.documentsArchive = it
        }

        viewModel.workflowMessage.observe(viewLifecycleOwner) {
            documentListView.message = it
        }

        viewModel.workflowTitle.observe(viewLifecycleOwner) {
            caption = it
        }

        viewModel.wizard.observe(viewLifecycleOwner) {
            setFragmentWizard(it)
        }
    }
}

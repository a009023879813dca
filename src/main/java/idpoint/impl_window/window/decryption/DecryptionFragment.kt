/*
 * Shows a decryption workflow. The fragment gets its DecryptionViewModel through
 * entityUseCaseViewModels and, once the view is created, observes step, message, document and
 * wizard LiveData. Each step goes to presentStep, which draws the surface and returns the loading
 * flag for the DocumentListView placeholder. The message and document streams write straight into
 * that view. build creates the fragment with the workflow handle and wizard flag set in its
 * arguments.
 */
package idpoint.impl_window.window.decryption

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

class DecryptionFragment : SurfaceFragment(), EntityWindow {

    override val presenter: EntityPresenter get() = viewModel.presenter

    internal val viewModel by entityUseCaseViewModels<DecryptionViewModel>()

    init {
        defaultTitle = T("Расшифровка")
    }

    override fun createPlaceholderView(context: Context): View = DocumentListView(context)

    /**
     * The cast holds only while createPlaceholderView returns a DocumentListView.
     */
    private fun getDocumentListView(): DocumentListView = viewSurface.placeholderView as DocumentListView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is recreated.
        viewModel.decryptionStep.observe(viewLifecycleOwner) {

            getDocumentListView().isLoading = presentStep(step = it)
        }

        viewModel.workflowMessage.observe(viewLifecycleOwner) { getDocumentListView().message = it }

        viewModel.workflowDocuments.observe(viewLifecycleOwner) { getDocumentListView().documents = it }

        viewModel.wizard.observe(viewLifecycleOwner) { setFragmentWizard(it) }

    }

    companion object {

        /**
         * embeddedInWizard defaults to false, so build(7) passes handle 7 and false to
         * bundleOfEntity.
         */
        fun build(workflowHandle: Int, embeddedInWizard: Boolean = false): DecryptionFragment = DecryptionFragment().apply {

            arguments = bundleOfEntity(workflowHandle, embeddedInWizard)
        }
    }
}

/*
 * Builds an unformalized B2B document from a shared file: the user picks a customer through a
 * contractor picker pushed onto the hierarchy, chooses whether a signature is required and sends.
 * A use-case view model, created with the application's use-case host and the file, runs the flow
 * and publishes steps. A plain fragment-scoped model keeps the chosen customer and signature flag
 * so the rebuilt view can be refilled. Each step drives the surface: progress overlays while
 * creating or waiting, deeplink handling on Ready, and an empty fragment result on Finished.
 */
package idpoint.impl_window.window.document_unformalized

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoDocumentType
import idpoint.domain_presentation.instrument.invoke
import idpoint.domain_usecase.document_unformalized.DocumentUnformalizedStep
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.UseCaseApplicationHost
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.helper.extractFileNonNull
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.helper.fileSharingIdentifier
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.window.contractor_picker.ContractorPickerFragment
import iit.trustx.helper.changeSurfacedView

class DocumentUnformalizedFragment : SurfaceFragment() {

    init {
        defaultTitle = T("Новый документ")
    }

    // ViewModel - UseCase

    private val viewModel: DocumentUnformalizedViewModel by viewModels(
        factoryProducer = {
            DocumentUnformalizedViewModel.Factory(
                (requireActivity().application as UseCaseApplicationHost).useCaseApplication,
                extractFileNonNull()
            )
        }
    )

    // ViewModel - Fragment

    private val fragmentViewModelOwner = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * The owner is always this fragment, and Fragment implements
     * HasDefaultViewModelProviderFactory, so the default factory builds FragmentViewModel through
     * its all-default constructor.
     */
    private val fragmentViewModel: FragmentViewModel by viewModels(
        ownerProducer = { fragmentViewModelOwner.value },
        extrasProducer = {
            (fragmentViewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
        },
        factoryProducer = {
            (fragmentViewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: this.defaultViewModelProviderFactory
        }
    )

    // Lifecycle - Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the picker's result reaches this instance; fragment results
        // are delivered only once the listener is at least STARTED, by which time documentView
        // exists.
        setFragmentResultListener(
            requestKey = getSelectCustomerResultKey(this)
        ) { _, bundle ->
            this.getHierarchyController()?.popHierarchy(this, true)
            // The picker is popped before reading, so it closes even when the bundle has no
            // contractor, in which case the previous customer stays.
            val selectedContractor = with(ContractorPickerFragment) { bundle.contractor }
                ?: return@setFragmentResultListener
            // Written to both the retained model and the view, because only the model survives
            // view recreation.
            fragmentViewModel.customer = selectedContractor
            documentView.customer = selectedContractor
        }
    }

    // View - Placeholder

    override fun createPlaceholderView(context: Context): View =
        DocumentUnformalizedView(context)

    /**
     * The cast holds because createPlaceholderView always returns a DocumentUnformalizedView.
     */
    private val documentView
        get() = viewSurface.placeholderView as DocumentUnformalizedView

    // Lifecycle - View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed and resume
        // with a new one.
        viewModel.documentUnformalizedStep
            .observe(viewLifecycleOwner, ::updateStep)
        documentView.name = EdoDocumentType.B2B_UNFORMALIZED.toPresentation()
        // Restores the choices kept in fragmentViewModel after the view is recreated.
        documentView.customer = fragmentViewModel.customer
        documentView.isSignatureRequired = fragmentViewModel.isSignatureRequired
        // The signature flag is read from the view at send time, not from the model.
        documentView.sendDocumentHandler = { edoContractorId ->
            viewModel.createDocumentFlow(
                edoContractorId,
                documentView.isSignatureRequired,
            )
        }
        // Uses the same key the onCreate listener waits on, so the picker's answer comes back
        // here.
        documentView.needsSelectCustomerHandler = {
            val contractorPicker = ContractorPickerFragment.build(getSelectCustomerResultKey(this))
            this@DocumentUnformalizedFragment.getHierarchyController()?.pushToHierachy(
                contractorPicker,
                true
            )
        }
        // Mirrors the toggle into the retained model; without it the flag would reset to false
        // when the view is rebuilt.
        documentView.signatureRequiredChangeHandler = { signatureRequired ->
            fragmentViewModel.isSignatureRequired = signatureRequired
        }
    }

    // Implementation

    private fun updateStep(step: DocumentUnformalizedStep) {
        when (step) {
            // Passing null clears any overlay and shows the form again.
            DocumentUnformalizedStep.CustomerSelecting ->
                viewSurface.changeSurfacedView(null)
            DocumentUnformalizedStep.DocumentFlowCreating -> {
                viewSurface.presentActivity(
                    T("Загрузка документа")
                )
            }
            DocumentUnformalizedStep.WaitingSignature -> {
                viewSurface.presentActivity(
                    T("Ожидание подписания")
                )
            }
            is DocumentUnformalizedStep.Ready -> {
                // finish is called before the command is handed to deeplink handling; the
                // application context must implement PresentationContextHost or the cast throws.
                viewModel.finish()
                requireContext().applicationContext
                    .let { it as PresentationContextHost }
                    .presentationContext
                    .kit
                    .deeplinkHandling(
                        step.command
                    )
            }
            DocumentUnformalizedStep.Finished -> {
                // The result bundle is empty, so the listener learns only that the flow ended.
                setFragmentResult(
                    requestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT").orEmpty(),
                    result = bundleOf()
                )
            }
        }
    }

    // Nested

    data class FragmentViewModel(
        var customer: EdoContractorWithMainInfo? = null,
        var isSignatureRequired: Boolean = false
    ) : ViewModel()

    // Companion

    companion object {
        fun build(
            documentFileSharingIdentifier: Int,
            resultRequestKey: String
        ): DocumentUnformalizedFragment {
            val fragment = DocumentUnformalizedFragment()

            // The arguments carry the caller's result request key plus the file sharing
            // identifier.
            val arguments = bundleWithResultRequestKey(resultRequestKey)
            arguments.fileSharingIdentifier = documentFileSharingIdentifier
            fragment.arguments = arguments

            return fragment
        }

        /**
         * The key is derived from the fragment itself, so the build call and the listener agree on
         * it for this instance.
         */
        private fun getSelectCustomerResultKey(fragment: Fragment): String =
            fragment.resultRequestKey("SELECT_CUSTOMER_RESULT")
    }
}

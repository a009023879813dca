/*
 * Shows progress while a document file is loaded, then reports back to the fragment that asked for
 * it. build puts the file sharing identifier and the result key into the arguments. The view model
 * is created from the application's use case host and the file that extractFileNonNull returns.
 * Its documentLoadingStep LiveData drives an ActivityPocketView. Progress steps set the view's
 * text, Ready passes its command to deep link handling and calls finish, and Finished posts a
 * fragment result.
 */
package idpoint.impl_window.window.document_loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import idpoint.domain_presentation.instrument.invoke
import idpoint.domain_usecase.document_loading.DocumentLoadingStep
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.UseCaseApplicationHost
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.helper.extractFileNonNull
import idpoint.impl_window.common.helper.fileSharingIdentifier
import idpoint.impl_window.common.root_fragment.helper.putToSharing
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.ActivityPocketView

internal class DocumentLoadingFragment : Fragment() {

	companion object {

		fun build(documentFileSharingIdentifier: Int, resultRequestKey: String) =
			DocumentLoadingFragment().apply {
				arguments = bundleWithResultRequestKey(resultRequestKey).apply {
					fileSharingIdentifier = documentFileSharingIdentifier
				}
			}
	}

	internal val viewModel: DocumentLoadingViewModel by useCaseViewModels {
		DocumentLoadingViewModel.Factory(
			(requireActivity().application as UseCaseApplicationHost).useCaseApplication,
			extractFileNonNull()
		)
	}
	/**
	 * This is valid only while the fragment has a view, because requireView throws otherwise.
	 */
	private val activityView: ActivityPocketView get() = requireView() as ActivityPocketView

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		ActivityPocketView(requireXContext())

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Observing with viewLifecycleOwner stops step updates once the view is destroyed.
		viewModel.documentLoadingStep.observe(viewLifecycleOwner, ::updateStep)
	}

	private fun updateStep(step: DocumentLoadingStep) = when (step) {

		DocumentLoadingStep.FileChecking -> activityView.info = T("Проверка файла")
		DocumentLoadingStep.DocumentFlowCreating -> activityView.info = T("Загрузка документа")
		DocumentLoadingStep.WaitingSignature -> activityView.info = T("Ожидание подписания")
		is DocumentLoadingStep.Ready -> {
			(requireContext().applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling(step.command)
			viewModel.finish()
		}
		is DocumentLoadingStep.Finished -> {
			val bundle = Bundle().apply {
				if (step.isUnformalizedDocument)
					// Only an unformalized document puts the file back into sharing, so in every
					// other case the result bundle is empty.
					fileSharingIdentifier = putToSharing(viewModel.documentFile)
			}
			setFragmentResult(arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT").orEmpty(), bundle)
		}
	}
}

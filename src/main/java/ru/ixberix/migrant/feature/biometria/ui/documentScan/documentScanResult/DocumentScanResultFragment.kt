/*
 * Shows a captured document image and lets the user either retake it, which pops back, or
 * continue, which submits it through the view model. The view model's uiState drives the screen
 * between a loading state, a ready state, an inline error panel and an embedded error widget.
 * onViewCreated re-initialises the view model from the arguments, routes system back to close and
 * hides the system bars. setUpViews wires the buttons, and observeViewModel collects five
 * view-model flows while the view is at least STARTED. Localized strings go to the view model
 * before the labels are set.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.hideSystemBars
import ru.ixberix.migrant.core.common.showSystemBars
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaSelfieResultBinding
import ru.ixberix.migrant.feature.biometria.domain.models.BiometriaErrorConfigModel
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult.DocumentScanResultViewModel.SelfieResultReadyButtonUIState
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment

/**
 * The base class is the Hilt-generated parent, and it inflates the view through
 * FragmentBiometriaSelfieResultBinding. Implementing Refreshable lets onRefresh retry the
 * submission.
 */
@AndroidEntryPoint
class DocumentScanResultFragment :
    Hilt_DocumentScanResultFragment<FragmentBiometriaSelfieResultBinding, DocumentScanResultViewModel>(
        FragmentBiometriaSelfieResultBinding::inflate,
    ),
    Refreshable {

    /**
     * Injected by Hilt before this fragment uses it and returned by localizationProvider().
     * Reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    private var networkSnackBar: Snackbar? = null
    /**
     * Dismissed and set to null in onDestroyView so it does not outlive the view.
     */
    private var errorSnackBar: Snackbar? = null

    override fun localizationProvider(): LocalizationProvider = localizationProvider
    /**
     * Scoped to this fragment, so the same instance survives configuration changes.
     */
    override val viewModel by viewModels<DocumentScanResultViewModel>()

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding { val binding = this
            // The view model receives the strings first, then the button labels and the hint are
            // set from the same set.
            viewModel.setLocalizedStrings(localizedStrings)

            binding.fsrTbRetake.text = localizedStrings["retake_photo"]
            binding.fsrTbUse.text = localizedStrings["continue"]
            binding.fsrTvDescription.setText(localizedStrings["document_hint"])
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle becomes an empty Bundle, so reInit always gets a non-null
        // value. This runs on every view creation, including a return from the back stack.
        viewModel.reInit(arguments ?: Bundle())

        // Registered enabled, so system back goes through viewModel.close like the cross button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            true
        ) {
            // Uses the base class's localizedStrings property, which makes system back behave
            // exactly like onCrossClick.
            viewModel.close(localizedStrings)
        }

        // The bars come back in onDestroyView, or earlier when fullScreenExitEvent carries true.
        hideSystemBars()
    }

    override fun setUpViews() {
        withViewBinding { val binding = this
            binding.fsrIvClose.setOnClickListener {
                onCrossClick()
            }

            binding.fsrTbRetake.setOnClickListener {
                // The view model is told about the reshoot before the pop, because the pop leaves
                // this screen.
                viewModel.tapBioRegistrationDulCameraReshoot()
                findNavController().popBackStack()
            }

            binding.fsrTbUse.setOnClickListener {
                // The outcome is not handled here; it arrives through uiState as Loading, Ready or
                // Error.
                viewModel.submitSelfie()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        withViewBinding { val binding = this

            // Each flow is collected in its own launch because collect suspends until cancelled.
            // repeatOnLifecycle cancels collection on stop and restarts it on start.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { state ->
                        when (state) {
                            SelfieResultReadyButtonUIState.Loading -> setLoadingState()
                            SelfieResultReadyButtonUIState.Ready -> setReadyState()
                            is SelfieResultReadyButtonUIState.Error ->
                                if (state.errorConfig != null) {
                                    setErrorState(state.errorConfig)
                                } else {
                                    showErrorWidget(state.isToMain)
                                }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    viewModel.fullScreenExitEvent.collect { eventData ->
                        eventData.process { notHidden ->
                            if (notHidden) {
                                // Nothing happens when the payload is false, so the bars stay
                                // hidden.
                                showSystemBars()
                            }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    // A null config is skipped. Each non-null emission builds and shows a new
                    // dialog with the current context.
                    viewModel.dialog.collect { dialogConfig ->
                        dialogConfig?.getDialog(requireContext())?.show()
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    // filterNotNull skips emissions until a bitmap exists, so the image view keeps
                    // its content meanwhile.
                    viewModel.selfie.filterNotNull().collect { selfieBitmap ->
                        binding.fsrIvSelfie.setImageBitmap(selfieBitmap)
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    // The document bitmap is not drawn here. Instead it is handed back to the view
                    // model through setCropFace.
                    viewModel.document.filterNotNull().collect { docBitmap ->
                        viewModel.setCropFace(docBitmap)
                    }
                }
            }
        }
    }

    /**
     * Disabling retake and putting the use button into its loading state stops a second action
     * while a submission runs. Both error views are hidden.
     */
    fun setLoadingState() {
        withViewBinding { val binding = this
            with(binding) {
                fsrTbRetake.isEnabled = false
                fsrTbUse.isLoading = true
                fhlFbsrErrorWidget.visibility = View.GONE
                fsrClError.fsiClRoot.visibility = View.GONE
                fsrClRootResult.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Re-enables retake and clears the loading state. Unlike setLoadingState, it leaves
     * fhlFbsrErrorWidget's visibility untouched.
     */
    fun setReadyState() {
        withViewBinding { val binding = this
            with(binding) {
                fsrTbRetake.isEnabled = true
                fsrClRootResult.visibility = View.VISIBLE
                fsrClError.fsiClRoot.visibility = View.GONE
                fsrTbUse.isLoading = false
            }
        }
    }

    /**
     * The listeners are set again on every Error emission, which replaces the previous ones. The
     * title and description keys come from the last loaded strings, and a lookup yields null if no
     * strings have arrived yet.
     */
    fun setErrorState(error: BiometriaErrorConfigModel) {
        withViewBinding { val binding = this
            with(binding) {
                fsrClRootResult.visibility = View.GONE
                fsrClError.fsiClRoot.visibility = View.VISIBLE
                fsrClError.fsiSbToMain.visibility = View.GONE
                fsrTbUse.isLoading = false

                fsrClError.fsiPbRetakeSelfie.setOnClickListener {
                    findNavController().popBackStack()
                }

                fsrClError.crossClose.setOnClickListener {
                    onCrossClick()
                }

                fsrClError.fsiTvTakeSelfie.setText(localizedStrings?.get(error.titleKey))
                fsrClError.fsiTvDescription.setText(localizedStrings?.get(error.descriptionKey))
                fsrClError.fsiLavCartoon.setImageResource(error.imageRes)
            }
        }
    }

    /**
     * replace puts the new widget in place of any previous one in the container, so repeated Error
     * emissions do not stack widgets. For example, isToMain true is passed as show_to_main_button
     * true.
     */
    fun showErrorWidget(isToMain: Boolean) {
        withViewBinding { val binding = this
            with(binding) {
                fsrClRootResult.visibility = View.GONE
                fsrClError.fsiClRoot.visibility = View.GONE
                fhlFbsrErrorWidget.visibility = View.VISIBLE

                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                val fragment = ErrorUpdateWidgetFragment()
                val args = Bundle()
                args.apply {
                    putBoolean("show_Back_arrow", false)
                    putBoolean("show_Back_cross", true)
                    putBoolean("close_error_fragment", false)
                    putBoolean("show_to_main_button", isToMain)
                }
                fragment.arguments = args
                transaction.replace(fhlFbsrErrorWidget.id, fragment)
                // commit is asynchronous, so the child fragment is attached later on the main
                // thread.
                transaction.commit()
            }
        }
    }

    private fun dismissErrorSnackBar() {
        errorSnackBar?.dismiss()
        errorSnackBar = null
    }

    private fun dismissNetworkSnackBar() {
        networkSnackBar?.dismiss()
        networkSnackBar = null
    }

    override fun onRefresh(isSwipeRefresh: Boolean?) {
        // isSwipeRefresh is ignored, and every refresh re-runs submitSelfie.
        viewModel.submitSelfie()
    }

    override fun toCustomClose() {
        viewModel.toMain()
    }

    /**
     * The snackbar is dismissed before super tears down the view, and the system bars are restored
     * last.
     */
    override fun onDestroyView() {
        dismissErrorSnackBar()
        super.onDestroyView()
        showSystemBars()
    }

    override fun onCrossClick() {
        viewModel.close(localizedStrings)
    }

    companion object {
        private const val TAG = "FACE_DETECT_TAG"
        const val SCALING_FACTOR = 10
    }
}

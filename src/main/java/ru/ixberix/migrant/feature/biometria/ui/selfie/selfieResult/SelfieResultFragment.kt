/*
 * Shows the captured selfie for review and lets the user retake it, submit it or close the flow,
 * with the outcome of submission driven by the view model's UI state. observeViewModel collects
 * four view model flows while the view is at least STARTED: the button and result state,
 * full-screen exit events, dialogs and the selfie bitmap. Each state switches visibility among
 * three areas: the result panel, the included fsrClError layout and the container for a child
 * error widget. onViewCreated passes the arguments to the view model and hides the system bars,
 * and onDestroyView shows them again.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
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
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaSelfieResultBinding
import ru.ixberix.migrant.feature.biometria.domain.models.BiometriaErrorConfigModel
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult.SelfieResultViewModel.SelfieResultReadyButtonUIState
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment

/**
 * Фрагмент отображающий результат селфи пользователя
 */
@AndroidEntryPoint
class SelfieResultFragment :
    Hilt_SelfieResultFragment<FragmentBiometriaSelfieResultBinding, SelfieResultViewModel>(
        FragmentBiometriaSelfieResultBinding::inflate
    ), Refreshable {

    override val viewModel: SelfieResultViewModel by viewModels<SelfieResultViewModel>()

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Three localization keys fill the retake button, the continue button and the hint text.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            fsrTbRetake.text = localizedStrings["retake_photo"]
            fsrTbUse.text = localizedStrings["continue"]
            fsrTvDescription.setText(localizedStrings["selfie_hint"])
        }
    }

    /**
     * errorSnackBar is cleared through dismissErrorSnackBar, so a shown bar is not left behind
     * when the view is destroyed.
     */
    private var errorSnackBar: Snackbar? = null
    private var networkSnackBar: Snackbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty Bundle stands in when there are no arguments, so reInit never gets null.
        viewModel.reInit(arguments ?: Bundle())
        // Back goes through the view model's close flow, not a plain pop. The callback is tied to
        // the view's lifecycle, so it is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.close(localizedStrings)
        }
        // The bars hidden here come back in onDestroyView, or earlier when a full-screen exit
        // event carries true.
        hideSystemBars()
    }

    override fun setUpViews() {
        withViewBinding {
            fsrIvClose.setOnClickListener { viewModel.close(localizedStrings) }
            // The metric is recorded first, then the back stack is popped to the previous
            // destination.
            fsrTbRetake.setOnClickListener {
                viewModel.retakePhotoTapMetric()
                findNavController().popBackStack()
            }
            // The outcome is not returned here; it arrives later as a uiState emission.
            fsrTbUse.setOnClickListener { viewModel.submitSelfie() }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            val flowUIstate = viewModel.uiState
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view drops below STARTED and restarted when it
                // returns, and the scope belongs to the view lifecycle, so it ends with the view.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flowUIstate.collect { uiState ->
                        when (uiState) {
                            SelfieResultReadyButtonUIState.Loading -> setLoadingState()
                            SelfieResultReadyButtonUIState.Ready -> setReadyState()
                            is SelfieResultReadyButtonUIState.Error -> {
                                val errorConfig = uiState.errorConfig
                                // An error with a config uses the inline error panel; without one,
                                // the child error widget is shown and isToMain decides whether it
                                // offers a to-main button.
                                if (errorConfig != null) setErrorState(errorConfig) else showErrorWidget(
                                    uiState.isToMain
                                )
                            }

                            SelfieResultReadyButtonUIState.BiometriaSendingSuccess -> showBiometriaSuccess()
                        }
                    }
                }
            }

            val flowFullScreenExitEvent = viewModel.fullScreenExitEvent
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flowFullScreenExitEvent.collect { event ->
                        event.process {
                            if (it) showSystemBars()
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.dialog.collect { dialogConfig ->
                        dialogConfig?.let {
                            it.getDialog(requireContext())?.show()
                        }
                    }
                }
            }

            // filterNotNull keeps the image view from being set until a bitmap exists.
            val flowSelfie = viewModel.selfie.filterNotNull()
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flowSelfie.collect {
                        fsrIvSelfie.setImageBitmap(it)
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun setLoadingState() {
        // Retake is disabled and the use button shows progress, while both error areas are hidden
        // and the result panel is visible.
        withViewBinding {
            fsrTbRetake.isEnabled = false
            fsrTbUse.isLoading = true
            fhlFbsrErrorWidget.visibility = View.GONE
            fsrClError.fsiClRoot.visibility = View.GONE
            fsrClRootResult.visibility = View.VISIBLE
        }
    }

    @Suppress("DEPRECATION")
    private fun setReadyState() {
        withViewBinding {
            fsrTbRetake.isEnabled = true
            fsrClRootResult.visibility = View.VISIBLE
            fsrClError.fsiClRoot.visibility = View.GONE
            fsrTbUse.isLoading = false
        }
    }

    @Suppress("DEPRECATION")
    private fun setErrorState(error: BiometriaErrorConfigModel) {
        withViewBinding {
            // Inside with, names such as fsiSbToMain and fsiTvTakeSelfie resolve to the included
            // error layout.
            with(fsrClError) {
                fsrClRootResult.visibility = View.GONE
                fsrClError.fsiClRoot.visibility = View.VISIBLE
                fsrTbUse.isLoading = false
                fsrClError.fsiPbRetakeSelfie.text = localizedStrings?.get("retake_photo")
                // The listeners are set again each time this state is applied, and each replaces
                // the one before it.
                fsrClError.fsiPbRetakeSelfie.setOnClickListener {
                    viewModel.tapBkkReshoot()
                    findNavController().popBackStack()
                }
                fsrClError.crossClose.setOnClickListener {
                    viewModel.close(localizedStrings)
                }
                fsiSbToMain.visibility = View.GONE
                // A missing string or localization gives empty text, not null.
                fsiTvTakeSelfie.text = localizedStrings?.get(error.titleKey) ?: ""
                fsiTvDescription.text = localizedStrings?.get(error.descriptionKey) ?: ""
                fsiLavCartoon.setImageResource(error.imageRes)
            }
        }
    }

    private fun showErrorWidget(isToMain: Boolean) {
        withViewBinding {
            fsrClRootResult.visibility = View.GONE
            fhlFbsrErrorWidget.visibility = View.VISIBLE
            fsrClError.fsiClRoot.visibility = View.GONE
            // replace swaps out any widget already in the container, so repeated errors do not
            // stack. commit schedules the transaction and does not run it at once.
            val fragment =
                childFragmentManager.beginTransaction().replace(
                    fhlFbsrErrorWidget.id,
                    ErrorUpdateWidgetFragment().apply {
                        arguments =
                            Bundle().apply {
                                // These flags hide the back arrow, show the cross, and show the
                                // to-main button only when isToMain is true.
                                putBoolean("show_Back_arrow", false)
                                putBoolean("show_Back_cross", true)
                                putBoolean("close_error_fragment", false)
                                putBoolean("show_to_main_button", isToMain)
                            }
                    },
                )
            fragment.commit()
        }
    }

    /**
     * Показать экран успешной отправки биометрии
     */
    private fun showBiometriaSuccess() {
        // This callback has an empty body and is bound to the fragment's lifecycle, not the
        // view's. It is added after the one from onViewCreated, and the dispatcher calls the most
        // recently added enabled callback, so back presses do nothing once success is shown.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
        withViewBinding {
            fhlFbsrErrorWidget.visibility = View.GONE
            fsrClRootResult.visibility = View.GONE
            // The error layout is reused as the success panel, with the close cross hidden and its
            // retake button turned into a go-to-main button.
            fsrClError.root.visibility = View.VISIBLE
            fsrClError.crossClose.visibility = View.GONE
            fsrClError.fsiLavCartoon.setImageResource(R.drawable.ic_biometria_done)
            fsrClError.fsiPbRetakeSelfie.text =
                localizedStrings?.get("go_to_main")
            fsrClError.fsiTvTakeSelfie.text =
                localizedStrings?.get("data_sent_for_verification")
            fsrClError.fsiTvDescription.text = localizedStrings?.get("status_update_hint")
            fsrClError.fsiSbToMain.visibility = View.GONE
            // This listener replaces any retake listener left by setErrorState.
            fsrClError.fsiPbRetakeSelfie.setOnClickListener { viewModel.toMain() }
        }
    }

    private fun dismissErrorSnackBar() {
        errorSnackBar?.dismiss()
        errorSnackBar = null
    }

    override fun onDestroyView() {
        // The snackbar is dismissed before the base class tears down the view.
        dismissErrorSnackBar()
        super.onDestroyView()
        // This brings back the system bars hidden in onViewCreated when the view goes away.
        showSystemBars()
    }

    /**
     * Обновить данные на экране: повторная попытка отправки селфи
     */
    override fun onRefresh(isSwipeRefresh: Boolean?) {
        // Retrying a refresh submits the same selfie again, and the result comes back through
        // uiState.
        viewModel.submitSelfie()
    }

    override fun toCustomClose() {
        // The custom close goes straight to main and skips the close flow.
        viewModel.toMain()
    }

    override fun onCrossClick() {
        // The cross follows the same close path as the close icon and the back button.
        viewModel.close(localizedStrings)
    }

}

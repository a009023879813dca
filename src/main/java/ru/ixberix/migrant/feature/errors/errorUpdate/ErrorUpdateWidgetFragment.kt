/*
 * Shows an error panel inside a parent fragment and passes every user action back to that parent
 * through the Refreshable interface. Boolean arguments choose between two modes. Retry mode shows
 * the update button and an optional back cross or arrow. Service-unavailable mode (SHOW_TO_MAIN)
 * shows only a go-to-main button. The view model receives the arguments when the view is created,
 * the localized texts are chosen by the same flag, and a back-press callback forwards system back
 * to the parent while the panel is visible.
 */
package ru.ixberix.migrant.feature.errors.errorUpdate

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.errors.databinding.FragmentErrorUpdateWidgetBinding

@AndroidEntryPoint
class ErrorUpdateWidgetFragment :
    Hilt_ErrorUpdateWidgetFragment<FragmentErrorUpdateWidgetBinding, ErrorUpdateWidgetViewModel>(
        FragmentErrorUpdateWidgetBinding::inflate
    ) {

    /**
     * Argument keys read from this fragment's Bundle; callers set them in the lambda they pass to
     * showErrorFragment.
     */
    companion object {
        /**
         * When true, a retry click also navigates up from this fragment after the parent has been
         * asked to refresh.
         */
        const val CLOSE_ERROR_FRAGMENT = "close_error_fragment"
        const val SHOW_BACK_CROSS = "show_Back_cross"
        const val SHOW_BACK_ARROW = "show_Back_arrow"
        const val SHOW_TO_MAIN = "show_to_main_button"
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: ErrorUpdateWidgetViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment created without arguments still passes an empty Bundle, so the view model
        // never receives null here.
        viewModel.reInit(arguments ?: Bundle())
        // Registered enabled and bound to this fragment's lifecycle. Parents hide the panel without
        // removing it, so while it is not shown system back goes on to the next handler.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            if (view?.isShown != true) {
                // Disabling first stops the dispatcher from calling this same callback again,
                // which would recurse; it is re-enabled right after so it works once the panel is
                // shown.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
                return@addCallback
            }
            metricForSystemBack()
            // Passes the parent's NavController, or null when there is no parent fragment; the
            // parent decides where back leads.
            hardwareBackPressed(parentFragment?.findNavController())
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            val serviceUnavailableValue =
                arguments?.getBoolean(
                    SHOW_TO_MAIN,
                    false
                )
            // With no arguments the flag is null, which does not equal false, so the
            // service-unavailable texts are chosen.
            fpewTvErrorTitle.text = if (serviceUnavailableValue == false) {
                localizedStrings["data_upload_error"]
            } else {
                localizedStrings["service_unavailable"]
            }
            fpewTvErrorBody.text = if (serviceUnavailableValue == false) {
                localizedStrings["error_try_again_description"]
            } else {
                localizedStrings["data_send_failed"]
            }
            fpewTvToMain.text = localizedStrings["go_to_main"]
            fpewTvUpdate.text = localizedStrings["retry"]
        }
    }

    override fun FragmentErrorUpdateWidgetBinding.bindViews() {
        // Null when the fragment has no arguments; then neither == true nor == false holds, so the
        // cross, the retry button and the go-to-main button all stay hidden.
        val serviceUnavailable = arguments?.getBoolean(
            SHOW_TO_MAIN,
            false
        )
        if (arguments?.getBoolean(SHOW_BACK_CROSS, false) == true && serviceUnavailable == false) ivBackCross.visibility =
            View.VISIBLE
        else ivBackCross.visibility =
            View.GONE//проверка на флаг из полученных аргументов и на флаг, исключающий это поведение
        if (arguments?.getBoolean(SHOW_BACK_ARROW, false) == true) ivBackArrow.visibility =
            View.VISIBLE else ivBackArrow.visibility = View.GONE//так же на флаг showBackArrow
        fpewTvUpdate.setOnClickListener { refreshParentFragment() }
        ivBackCross.setOnClickListener { onCrossClick() }
        ivBackArrow.setOnClickListener { onBackClick() }
        fpewTvToMain.setOnClickListener { customClick() }

        if (serviceUnavailable == true) {
            ivBackArrow.isVisible = false
            ivBackCross.isVisible = false
        }//проверка на дополнительный флаг, показывающий, что мы хотим сделать кнопку "На главную"

        fpewTvToMain.isVisible = serviceUnavailable == true
        fpewTvUpdate.isVisible = serviceUnavailable == false//смотреть выше

        // In this mode the title and body are set here with different keys than in
        // processLocalization, so whichever of the two runs later decides the shown text.
        if (serviceUnavailable == true) {
            fpewTvErrorTitle.setText(localizedStrings?.get("something_went_wrong"))
            fpewTvErrorBody.setText(localizedStrings?.get("support_notified"))
        }
    }

    /**
     * Each action reaches the parent only if it implements Refreshable; otherwise the safe cast
     * gives null and the click does nothing.
     */
    private fun refreshParentFragment() {
        (parentFragment as? Refreshable)?.onRefresh()
        // getBoolean without a default returns false when the key is absent, so navigation happens
        // only when the caller set the flag.
        if (arguments?.getBoolean(CLOSE_ERROR_FRAGMENT) == true) {
            findNavController().navigateUp()
        }
    }

    private fun hardwareBackPressed(findNavController: NavController?) {
        (parentFragment as? Refreshable)?.onHardwareBackButtonPressed(findNavController)
    }

    private fun customClick() {
        (parentFragment as? Refreshable)?.toCustomClose()
    }

    private fun onCrossClick() {
        (parentFragment as? Refreshable)?.onCrossClick()
    }

    private fun onBackClick() {
        (parentFragment as? Refreshable)?.onBackClick()
    }

    private fun metricForSystemBack() {
        (parentFragment as? Refreshable)?.metricForSystemBack()
    }
}

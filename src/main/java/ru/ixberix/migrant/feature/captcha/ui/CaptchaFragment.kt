/*
 * Runs an image-code check screen: on view creation it passes its arguments to the view model,
 * then, while the view is at least STARTED, collects the app bar state and the UI state and
 * redraws the screen for each UI state. Typing, refresh, continue, back and close all go to the
 * view model, which decides the next state. When the state becomes CaptchaCompleted, the fragment
 * posts a fragment result for a listener elsewhere. On an error, the content is swapped for a
 * child error fragment.
 */
package ru.ixberix.migrant.feature.captcha.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.captcha.databinding.FragmentCaptchaBinding
import ru.ixberix.migrant.feature.errors.errorUpdate.showErrorFragment

@AndroidEntryPoint
class CaptchaFragment :
    Hilt_CaptchaFragment<FragmentCaptchaBinding, CaptchaViewModel>(
        FragmentCaptchaBinding::inflate
    ), Refreshable {

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: CaptchaViewModel by viewModels()
    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments is null when the fragment was created without any, so an empty Bundle is
        // passed instead and reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        tvTitle.text = localizedStrings["enter_code_from_image"]
        refreshTitle.text = localizedStrings["another_code"]
        button.text = localizedStrings["continue"]
        etCode.hint = localizedStrings["enter_code"]
        etCode.label = localizedStrings["code"]
        viewModel.updateAppBarTitle(localizedStrings["registration"])
    }

    companion object {
        val logger = logging("Captch fragment")
    }

    override fun FragmentCaptchaBinding.bindViews() {
        // repeatOnLifecycle stops collecting when the view drops below STARTED and starts again on
        // return, so a stopped view is never updated.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.topAppBarState.collect { appBarState ->
                appbar.appbar {
                    state { appBarState }
                    langClick { viewModel.toLanguageSelection() }
                    userClick { viewModel.toLoginOrProfile() }
                    appbarBackClick { findNavController().navigateUp() }
                }
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { state ->
                when (state) {
                    is CaptchaUiState.Data -> showData(state)
                    is CaptchaUiState.Initial -> showFullLoading()
                    is CaptchaUiState.Loading -> showLoading()
                    is CaptchaUiState.Error -> showError(state.isLimitExired)
                    // Only the result is sent in this branch and the views are left as they are.
                    CaptchaUiState.CaptchaCompleted -> sendResult()
                }
            }
        } }

        refreshTitle.setOnClickListener { viewModel.refreshCaptcha() }
        button.setOnClickListener { viewModel.verifyCaptcha(etCode.text.toString()) }
        etCode.doAfterTextChanged { viewModel.textChanged(it.toString()) }
        // Focusing the field clears the shown error so the user can retype, and showData sets the
        // error again from isValid on the next Data state.
        etCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etCode.isError = false
                etCode.inputError = ""
            }
        }
    }

    private fun sendResult() {
        logger.info { "send result" }

        // A listener must use this same request key and read the boolean under
        // CaptchaCompletedKey, which is always true here.
        setFragmentResult(
            "CaptchaScreenResultKey",
            bundleOf("CaptchaCompletedKey" to true)
        )
    }

    private fun showFullLoading() = withViewBinding {
        pbCompletion.setProgress(50)
        items.visibility = View.VISIBLE
        fhlFcvErrorWidget.visibility = View.GONE
        shimmer.visibility = View.VISIBLE
        card.visibility = View.GONE
        button.apply {
            isLoading = true
            isEnabled = false
        }
    }

    /**
     * Unlike the full loading state, the card stays visible and the button stays enabled with its
     * spinner, while the input is locked.
     */
    private fun showLoading() = withViewBinding {
        pbCompletion.setProgress(50)
        items.visibility = View.VISIBLE
        fhlFcvErrorWidget.visibility = View.GONE
        shimmer.visibility = View.GONE
        card.visibility = View.VISIBLE
        button.apply {
            isLoading = true
            isEnabled = true
        }
        etCode.isEnabled = false
    }

    private fun showData(state: CaptchaUiState.Data) = withViewBinding {
        items.visibility = View.VISIBLE
        fhlFcvErrorWidget.visibility = View.GONE
        pbCompletion.setProgress(50)
        shimmer.visibility = View.GONE
        card.visibility = View.VISIBLE
        button.apply {
            isLoading = false
            // Continue is enabled only for non-empty, valid text when voice is null or empty; for
            // example, text "ab" with isValid true and voice null enables it, and any non-empty
            // voice disables it.
            isEnabled = state.text.isNotEmpty() && state.isValid && (state.captcha.voice?.isEmpty() ?: true)
        }
        // Another code can be requested only while no sound is loading and voice is null or empty.
        refreshTitle.isEnabled = !state.soundLoading && (state.captcha.voice?.isEmpty() ?: true)
        etCode.isEnabled = true

        val bytes = state.captcha.bytes
        if (bytes != null) {
            // decodeByteArray returns null for undecodable bytes, which clears the image, and when
            // bytes is null the previous image stays shown.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            captchaImg.setImageBitmap(bitmap)
        }

        etCode.text = state.text

        if (state.isValid) {
            etCode.isError = false
            etCode.inputError = ""
        }else {
            etCode.isError = true
            // An empty error text is shown when localized strings are not yet available.
            etCode.inputError = localizedStrings?.get("incorrect_code_entered") ?: ""
        }

        // The keyboard locale string is used as both language and country, so "ru" gives
        // Locale("ru", "ru") as the input method's language hint.
        etCode.editText.imeHintLocales = LocaleList(
            Locale(state.keyboardLocale, state.keyboardLocale)
        )
    }

    private fun showError(isLimitExpired: Boolean = false) = withViewBinding {
        items.visibility = View.GONE
        fhlFcvErrorWidget.apply {
            visibility = View.VISIBLE

            // The error fragment always shows a back arrow, but shows the to-main button only when
            // the limit has expired.
            showErrorFragment(childFragmentManager, id) {
                putBoolean("show_Back_arrow", true)
                putBoolean("show_to_main_button", isLimitExpired)
            }
        }
    }

    override fun toCustomClose() {
        viewModel.close()
    }

    /**
     * isSwipeRefresh is ignored: every refresh reports a network error and then starts the captcha
     * again.
     */
    override fun onRefresh(isSwipeRefresh: Boolean?) {
        viewModel.reportTapCaptchaNetworkError()
        viewModel.initCaptcha()
    }

    override fun onBackClick() = viewModel.moveback()
}

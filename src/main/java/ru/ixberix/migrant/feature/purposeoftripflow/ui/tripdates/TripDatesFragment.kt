/*
 * Shows the trip-dates form with entry and exit date fields, sends each edit to the view model and
 * redraws the screen from the view model's state. Text watchers taken from the holder report typed
 * text to updateField. The uiState flow is collected while the view is at least started, and each
 * state goes to processData, showLoading or showError. processData writes the validated values
 * back into the fields, detaching each field's watcher during the write. Localized strings fill
 * the labels, hints and button text, and the app bar title is routed through the view model.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates

import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.validations.base.ValidationError
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidatorError
import ru.ixberix.migrant.core.validations.validator.DateAfterValidatorError
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMax
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMin
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentTripDatesBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionariesFragmentError
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.ixberix.migrant.utils.nowToEpoch
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

/**
 * Фрагмент экрана дат поездки
 */
@AndroidEntryPoint
class TripDatesFragment :
    Hilt_TripDatesFragment<FragmentTripDatesBinding, TripDatesViewModel>(FragmentTripDatesBinding::inflate),
    DictionariesFragmentError {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: TripDatesViewModel by viewModels()

    /**
     * Each watcher from this holder reports the field it was obtained for, together with the new
     * text, to updateField.
     */
    private val textWatcherHolder = TextWatchersHolder { field, value ->
        viewModel.updateField(field, value)
    }

    override val uiMessagesScreenId: String = ScreenKey.ElapDates.key
    override val uiMessagesViewAnchorInfo: UiMessagesViewAnchorInfo = UiMessagesViewAnchorInfo(R.id.button_continue)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle is replaced by an empty one, so reInit always receives a
        // non-null Bundle.
        val args = arguments ?: Bundle()
        viewModel.reInit(args)
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("trip_dates_header_title"))
            formInfo.text = localizedStrings.get("trip_date_instruction")
            inDate.label = localizedStrings.get("entry_date")
            inDate.hint = localizedStrings.get("date_format")
            outDate.label = localizedStrings.get("exit_date")
            outDate.hint = localizedStrings.get("date_format")
            // The button label follows the editMode of whatever state is current when the strings
            // arrive; processData updates it again on every Data state.
            updateButtonText(localizedStrings, viewModel.uiState.value.editMode)
        }
    }

    /**
     * When localizedStrings is null, the button text is set to null rather than left unchanged.
     */
    private fun updateButtonText(localizedStrings: LocalizedStrings?, editMode: Boolean) {
        withViewBinding {
            if (editMode) buttonContinue.text = localizedStrings?.get("save")
            else buttonContinue.text = localizedStrings?.get("continue")
        }
    }

    override fun FragmentTripDatesBinding.bindViews() {

        // Both collectors below start when the view reaches STARTED and are cancelled when it
        // drops below it, so a stopped screen is not redrawn.
        val topAppBarState = viewModel.topAppBarState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The app bar is rebuilt on every emission, and the language and back click
                // handlers are reattached each time.
                topAppBarState.collect { appBarState ->
                    ftdAppbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Initial and Loading look the same. Error offers close and reload, while
                // FatalError offers only close.
                uiState.collect { state ->
                    when (state) {
                        is TripDatesFragmentUIState.Data -> processData(state)
                        is TripDatesFragmentUIState.Initial -> showLoading()
                        is TripDatesFragmentUIState.Loading -> showLoading()
                        is TripDatesFragmentUIState.Error -> showError(false)
                        is TripDatesFragmentUIState.FatalError -> showError(true)
                    }
                }
            }
        }

        bindFormFields()
        pbCompletion.setProgressAnimationOnScroll(scrollContainer, 20, 28)
        // This is the starting value; processData replaces it from the state's progress pair once
        // data arrives.
        pbCompletion.progress = 50
        // After sendForm, a Loading state makes showLoading switch the button into its loading
        // look.
        buttonContinue.setOnClickListener { viewModel.sendForm() }
    }

    /**
     * Hides the form content and shows the error block. A fatal error passes only a close action,
     * and a simple error also passes reloadNewId as the reload action.
     */
    fun showError(fatal: Boolean) {
        withViewBinding {
            contentElements.isGone = true
            errorInclude.fwcError.isVisible = true
            if (fatal) {
                showFatalError(errorInclude, localizedStrings) { viewModel.close() }
            } else {
                showSimpleError(errorInclude, localizedStrings,
                    closeFunction = { viewModel.close() },
                    reloadFunction = { viewModel.reloadNewId() })

            }
        }
    }

    private fun bindFormFields() {
        withViewBinding {
            inDate.editText.addTextChangedListener(textWatcherHolder.get(TripDatesForm.Field.InDate))
            // minDate is read here, so each picker's lower bound is the current day at the time
            // the fields are bound.
            inDate.setDatePickerMinDate(minDate)
            // A numeric input type gives a digit keyboard; the formatted value is written back by
            // processData.
            inDate.editText.inputType = InputType.TYPE_CLASS_NUMBER
            inDate.editText.setSafeClickListener { viewModel.tapReportInDate(false) }

            outDate.editText.addTextChangedListener(textWatcherHolder.get(TripDatesForm.Field.OutDate))
            outDate.setDatePickerMinDate(minDate)
            outDate.editText.inputType = InputType.TYPE_CLASS_NUMBER
            outDate.editText.setSafeClickListener { viewModel.tapReportOutDate(false) }
        }
    }

    private fun hideError(field: SecuredInputEditText) {
        field.isError = false
        field.inputError = ""
    }

    /**
     * Maps validator error types to localization keys. Any other error uses its toString() as the
     * key, and that key is then looked up in localizedStrings.
     */
    private fun getErrorMessageKey(err: ValidationError): String {
        return when (err) {
            is DDMMYYYYValidatorError -> "invalid_date"
            is DateAfterValidatorError -> "entry_after_departure"
            is RangeDateValidatorErrorMin -> "entry_before_today"
            is RangeDateValidatorErrorMax -> "entry_too_late"
            else -> err.toString()
        }
    }

    companion object {
        /**
         * This is read again on each access, so it follows the current day. It is the earliest
         * date offered by both pickers.
         */
        val minDate get() = nowToEpoch()
    }

    /**
     * Redraws the form from a Data state: it shows the content, updates progress and button,
     * rewrites both fields and finally applies the 72-hour warning.
     */
    fun processData(uiState: TripDatesFragmentUIState.Data) {
        withViewBinding {
            contentElements.isVisible = true
            errorInclude.fwcError.isGone = true

            // With progress = (40, 60), a valid form animates the bar to 60 and an invalid one to
            // 40.
            pbCompletion.setProgressCompat(
                (if (uiState.formState.isValid()) uiState.progress.second else uiState.progress.first).toInt(),
                true
            )

            // isInvisible hides the bar in edit mode but keeps its space in the layout.
            pbCompletion.isInvisible = uiState.editMode
            updateButtonText(localizedStrings, uiState.editMode)
            buttonContinue.isLoading = false
            buttonContinue.isEnabled = uiState.formState.isValid()

            for ((k, v) in uiState.formState.fields) {
                if (k == TripDatesForm.Field.InDate) {
                    updateSecuredInputText(inDate, v, textWatcherHolder.get(TripDatesForm.Field.InDate))

                    // Text shorter than 10 characters (for example "12.05") counts as still being
                    // typed, so any error just set by updateSecuredInputText is cleared. A full
                    // 10-character value keeps its error.
                    if (inDate.text.length < 10)
                        hideError(inDate)
                } else if (k == TripDatesForm.Field.OutDate) {
                    updateSecuredInputText(outDate, v, textWatcherHolder.get(TripDatesForm.Field.OutDate))

                    if (outDate.text.length < 10)
                        hideError(outDate)
                }
            }
            // This runs after the field loop, so the warning replaces any entry-date message. It
            // is drawn in grey with isError false, which makes it a notice rather than an error.
            if (uiState.show72hourWarning) {
                inDate.inputError = localizedStrings?.get("entry_too_soon") ?: ""
                inDate.errorTextColor =
                    requireContext().getColor(
                        ru.ixberix.migrant.ui_components.R.color.dark_grey_text
                    )
                inDate.isError = false
            }
        }
    }

    /**
     * Writes a validation result into a field without sending it back to the view model, and keeps
     * the cursor where the user left it.
     */
    private fun updateSecuredInputText(
        field: SecuredInputEditText,
        value: ValidationResult,
        textWatcher: TextWatcher,
    ) {
        // Without removing the watcher, setting field.text would call updateField again and
        // trigger another state emission for a value the view model already holds.
        field.editText.removeTextChangedListener(textWatcher)
        // The cursor is captured before the text is replaced, because replacing the text moves the
        // selection.
        val cursorPosition = field.editText.selectionStart
        val isCursorAtEnd = cursorPosition == field.editText.text?.length

        when (value) {
            is ValidationResult.Error -> {
                // The Error branch still shows the entered data, along with the message for the
                // first error only.
                field.text = value.data
                field.inputError =
                    localizedStrings?.get(getErrorMessageKey(value.errors.first())) ?: ""
                field.isError = true
                field.errorTextColor =
                    requireContext().getColor(
                        ru.ixberix.migrant.ui_components.R.color.text_color_error
                    )
            }

            is ValidationResult.Valid -> {
                field.text = value.data
                field.inputError = ""
                field.isError = false
            }
        }

        // A cursor at the end stays at the end even if the new text is longer. Otherwise it keeps
        // its offset, clamped to the new length: with the cursor at 7 and new text of length 5, it
        // moves to 5.
        if (isCursorAtEnd) {
            field.editText.setSelection(field.text.length)
        } else {
            if (field.text.length < cursorPosition)
                field.editText.setSelection(field.text.length)
            else
                field.editText.setSelection(cursorPosition)
        }

        // The watcher is reattached only after the text and selection are final, so user edits are
        // reported again.
        field.editText.addTextChangedListener(textWatcher)
    }

    /**
     * Loading keeps the form visible and the button enabled, showing its loading state instead of
     * hiding the content.
     */
    fun showLoading() {
        withViewBinding {
            contentElements.isVisible = true
            errorInclude.fwcError.isGone = true
            buttonContinue.isEnabled = true
            buttonContinue.isLoading = true
        }
    }

}

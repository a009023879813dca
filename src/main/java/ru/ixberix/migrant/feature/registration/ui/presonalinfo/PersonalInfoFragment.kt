/*
 * Drives the registration personal-data form: surname, name, patronymic, birthday, email and
 * gender. User edits travel through per-field text watchers and radio-button listeners into
 * `viewModel.updateField`. The view model's `uiState` comes back through `processData`, which
 * rewrites every field. Each rewrite detaches that field's watcher, so text written by code is not
 * sent back as user input. Validation errors are turned into localization keys by
 * `getErrorMessageKey`. Some errors, such as email format, are shown only while the field is not
 * focused. `showLoading` disables the inputs, and they are enabled again only when the next `Data`
 * state rewrites the fields.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

import android.os.Bundle
import android.os.LocaleList
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.localization.domain.api.getOrEmpty
import ru.ixberix.migrant.core.validations.base.ValidationError
import ru.ixberix.migrant.core.validations.validator.BirthdayAgeValidatorError
import ru.ixberix.migrant.core.validations.validator.CommaInsideValidatorError
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidatorError
import ru.ixberix.migrant.core.validations.validator.EmailValidatorError
import ru.ixberix.migrant.core.validations.validator.LengthRangeIntervalValidationError
import ru.ixberix.migrant.core.validations.validator.NameSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.NotEmptyValidationError
import ru.ixberix.migrant.core.validations.validator.NotEqualDateValidatorError
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMax
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMin
import ru.ixberix.migrant.core.validations.validator.SurnameSymbolsValidatorError
import ru.ixberix.migrant.feature.registration.databinding.FragmentPersonalInfoBinding
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.ixberix.migrant.utils.localDateToEpoch
import ru.ixberix.migrant.utils.toEpoch
import ru.ixberix.migrant.utils.yesterday
import ru.obvera.uikit.view.control.radio.RadioButton
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText

/**
 * Hilt-injected screen whose generated base receives the binding inflater; the view model is
 * obtained with `viewModels()`, so it is scoped to this fragment.
 */
@AndroidEntryPoint
class PersonalInfoFragment :
    Hilt_PersonalInfoFragment<
            FragmentPersonalInfoBinding,
            PersonalInfoViewModel,
            >(FragmentPersonalInfoBinding::inflate), PersonalInfoError {

    /**
     * Injected provider, handed to the base class through `localizationProvider()`.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: PersonalInfoViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * One watcher per form field, keyed by `PersonalInfoForm.Field`; each forwards the edited text
     * to `viewModel.updateField`. `updateSecuredInputText` detaches a watcher by fetching it again
     * with the same key, so that removal only works if the holder returns the same instance for a
     * key.
     */
    private val textWatcherHolder = TextWatchersHolder { field, value ->
        viewModel.updateField(field, value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty `Bundle` replaces missing arguments, so `reInit` always gets a non-null value;
        // it runs on every view creation, including when the view is recreated.
        viewModel.reInit(arguments ?: Bundle())
    }

    /**
     * Sets every static label and hint from localization keys. The title is not set on the view;
     * it goes to the view model and comes back through the `topAppBarState` collector.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("registration"))
            formInfo.text = localizedStrings.get("personal_data_hint")
            formHeader.text = localizedStrings.get("personal_data")
            sexLabel.text = localizedStrings.get("gender")
            checkBoxMale.text = localizedStrings.get("male")
            checkBoxFemale.text = localizedStrings.get("female")
            surname.label = localizedStrings.get("last_name")
            name.label = localizedStrings.get("first_name")
            patronymic.label = localizedStrings.get("middle_name")
            birthday.label = localizedStrings.get("date_of_birth")
            email.label = localizedStrings.get("email")
            surname.hint = localizedStrings.get("enter_last_name")
            name.hint = localizedStrings.get("enter_first_name")
            patronymic.hint = localizedStrings.get("enter_middle_name")
            birthday.hint = localizedStrings.get("date_format")
            email.hint = localizedStrings.get("email_hint")
            patronymicComment.text = localizedStrings.get("if_available")
        }
    }
    /**
     * Both collectors use `viewLifecycleOwner` with `repeatOnLifecycle(STARTED)`. Collection
     * pauses while the view is stopped, restarts on start, and ends when the view is destroyed.
     */
    override fun FragmentPersonalInfoBinding.bindViews() {
        pbCompletion.setProgress(36)
        val appBarOwner = viewLifecycleOwner
        appBarOwner.lifecycleScope.launch {
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each app bar state rebuilds the bar's configuration, including its language and
                // back click handlers.
                viewModel.topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { viewModel.goBack() }
                    }
                }
            }
        }
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // `Initial` and `Loading` both show the loading layout; `Error` shows the
                // retryable error, and `FatalError` shows the fatal one.
                viewModel.uiState.collect { uiState ->
                    when (uiState) {
                        is PersonalInfoUIState.Initial -> showLoading()
                        is PersonalInfoUIState.Loading -> showLoading()
                        is PersonalInfoUIState.Data -> processData(uiState)
                        is PersonalInfoUIState.Error -> showError()
                        is PersonalInfoUIState.FatalError -> showError(true)
                    }
                }
            }
        }
        bindFormFields()
        buttonContinue.setOnClickListener { viewModel.sendForm() }

        // Progress starts at 36 and is then animated as `scrollContainer` scrolls.
        pbCompletion.setProgressAnimationOnScroll(scrollContainer, 20, 28)
    }

    private fun bindFormFields() {
        withViewBinding {
            surname.editText.addTextChangedListener(textWatcherHolder[PersonalInfoForm.Field.Surname])
            name.editText.addTextChangedListener(textWatcherHolder[PersonalInfoForm.Field.Name])
            patronymic.editText.addTextChangedListener(textWatcherHolder[PersonalInfoForm.Field.Patronymic])
            email.editText.addTextChangedListener(textWatcherHolder[PersonalInfoForm.Field.Email])
            birthday.editText.addTextChangedListener(textWatcherHolder[PersonalInfoForm.Field.Birthday])
            // The picker is limited to the companion's range, from 1 January 1900 up to yesterday.
            birthday.setDatePickerMinDate(minDate)
            birthday.setDatePickerMaxDate(maxDate)
            // Birthday entry uses a numeric keyboard.
            birthday.editText.inputType = InputType.TYPE_CLASS_NUMBER

            // Only the checked transition reports a value. Unchecking sends nothing, so the stored
            // gender is whichever button was checked last.
            checkBoxMale.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    viewModel.updateField(PersonalInfoForm.Field.Gender, "male")
                }
            }
            checkBoxFemale.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    viewModel.updateField(PersonalInfoForm.Field.Gender, "female")
                }
            }
            // Any focus change, gained or lost, re-sends the current email text.
            // `updateSecuredInputText` clears focus listeners, which is why `processData` installs
            // this listener again.
            email.setOnFocusChangeListener { _, _ ->
                viewModel.updateField(PersonalInfoForm.Field.Email, email.text)
            }
            // Hints to the keyboard that names are typed in English, and lets long names wrap
            // instead of staying on one line.
            surname.editText.setImeHintLocales(LocaleList(Locale.ENGLISH))
            surname.editText.setSingleLine(false)

            name.editText.setImeHintLocales(LocaleList(Locale.ENGLISH))
            name.editText.setSingleLine(false)

            patronymic.editText.setImeHintLocales(LocaleList(Locale.ENGLISH))
            patronymic.editText.setSingleLine(false)

            email.editText.setImeHintLocales(LocaleList(Locale.ENGLISH))

        }
    }

    /**
     * Renders a `Data` state. When `confirmBackDialog` is set, it shows the dialog, asks the view
     * model to clear the flag so the next emission does not show it again, and skips the form
     * update for this emission.
     */
    private fun processData(uiState: PersonalInfoUIState.Data) {
        withViewBinding {
            successContainer.isVisible = true
            if (uiState.confirmBackDialog) {
                showDialog()
                viewModel.hideConfirmDialog()
                return@withViewBinding
            }
            // Clears the loading spinner that `showLoading` set.
            buttonContinue.isLoading = false
            buttonContinue.isEnabled = uiState.sendButtonEnabled
            // `WorkType.Simple` shows "continue" and every other work type shows "save"; the text
            // is null when the localized strings are not loaded yet.
            buttonContinue.text =
                when (uiState.workType) {
                    WorkType.Simple -> localizedStrings?.get("continue")
                    else -> localizedStrings?.get("save")
                }
            uiState.formState.fields.forEach { (key, value) ->
                when (key) {
                    PersonalInfoForm.Field.Surname -> {
                        updateSecuredInputText(
                            field = surname,
                            value = value,
                            textWatcher = textWatcherHolder[PersonalInfoForm.Field.Surname],
                        )
                        // An empty surname shows no error, even when its state is `Invalid`.
                        hideErrorIfEmpty(surname)
                    }

                    PersonalInfoForm.Field.Name -> {
                        updateSecuredInputText(
                            field = name,
                            value = value,
                            textWatcher = textWatcherHolder[PersonalInfoForm.Field.Name],
                        )
                        hideErrorIfEmpty(name)
                    }

                    PersonalInfoForm.Field.Patronymic -> {
                        updateSecuredInputText(
                            field = patronymic,
                            value = value,
                            textWatcher = textWatcherHolder[PersonalInfoForm.Field.Patronymic],
                        )
                    }

                    // After the text is rewritten, the date picker bounds are applied again.
                    PersonalInfoForm.Field.Birthday -> {
                        updateSecuredInputText(
                            field = birthday,
                            value = value,
                            textWatcher = textWatcherHolder[PersonalInfoForm.Field.Birthday]
                        )
                        birthday.setDatePickerMinDate(minDate)
                        birthday.setDatePickerMaxDate(maxDate)

                        // Birthday errors appear only once at least 10 characters are present. A
                        // partial entry such as 8 characters has any error cleared.
                        if (birthday.text.length < 10) {
                            birthday.isError = false
                            birthday.inputError = ""
                        }
                    }

                    PersonalInfoForm.Field.Email -> {
                        updateSecuredInputText(
                            field = email,
                            value = value,
                            textWatcher = textWatcherHolder[PersonalInfoForm.Field.Email]
                        )
                        // Needed again because `updateSecuredInputText` just cleared all focus
                        // listeners on this field, including the one from `bindFormFields`.
                        email.setOnFocusChangeListener { _, _ ->
                            viewModel.updateField(PersonalInfoForm.Field.Email, email.text)
                        }
                    }

                    // Radio buttons are synced from the stored gender value.
                    PersonalInfoForm.Field.Gender -> {
                        updateCheckBoxes(
                            checkBoxMale,
                            checkBoxFemale,
                            value
                        )

                    }
                }
            }
        }
    }

    /**
     * Clears the error display only when the field's text is empty; otherwise it leaves the field
     * untouched.
     */
    private fun hideErrorIfEmpty(field: SecuredInputEditText) {
        if (field.text.isEmpty()) {
            field.isError = false
            field.inputError = ""
        }
    }

    /**
     * Listeners are detached before `isChecked` is set, so setting it from code does not call
     * `updateField` and loop back into the view model. `Unknown` unchecks both buttons. `Invalid`
     * and `Valid` compare the text without case, so "Male" checks only male, and any other text
     * unchecks both. Afterwards the buttons are enabled again, because `showLoading` disabled
     * them, and the same listeners as in `bindFormFields` are attached.
     */
    private fun updateCheckBoxes(
        checkBoxMale: RadioButton,
        checkBoxFemale: RadioButton,
        fieldState: FormFieldState
    ) {
        checkBoxFemale.setOnCheckedChangeListener(null)
        checkBoxMale.setOnCheckedChangeListener(null)
        when (fieldState) {
            is FormFieldState.Unknown -> {
                checkBoxFemale.isChecked = false
                checkBoxMale.isChecked = false
            }
            is FormFieldState.Invalid -> {
                checkBoxFemale.isChecked = fieldState.text.equals("female", ignoreCase = true)
                checkBoxMale.isChecked = fieldState.text.equals("male", ignoreCase = true)
            }
            is FormFieldState.Valid -> {
                checkBoxFemale.isChecked = fieldState.text.equals("female", ignoreCase = true)
                checkBoxMale.isChecked = fieldState.text.equals("male", ignoreCase = true)
            }
        }
        checkBoxFemale.isRadioButtonEnabled = true
        checkBoxMale.isRadioButtonEnabled = true
        checkBoxMale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.updateField(PersonalInfoForm.Field.Gender, "male")
            }
        }
        checkBoxFemale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.updateField(PersonalInfoForm.Field.Gender, "female")
            }
        }
    }

    /**
     * Maps a validation error type to a localization key. A length-range error uses the
     * required-field message. Any unlisted error falls back to `err.toString()`, which is then
     * used as the lookup key.
     */
    private fun getErrorMessageKey(err: ValidationError): String {
        return when (err) {
            is DDMMYYYYValidatorError -> "invalid_date"
            is RangeDateValidatorErrorMin -> "document_birthdate_invalid"
            is RangeDateValidatorErrorMax -> "issue_date_in_future"
            is NotEqualDateValidatorError ->  "cannot_select_today"
            is BirthdayAgeValidatorError -> "error_date_age_wrong"
            is EmailValidatorError -> "invalid_email_format"
            is SurnameSymbolsValidatorError -> "error_surname_symbols"
            is LengthRangeIntervalValidationError -> "error_required_field"
            is NameSymbolsValidatorError -> "error_name_symbols"
            else -> err.toString()
        }
    }

    /**
     * Shows `errorText` only while the field is not focused, and clears it while the user is
     * typing in the field.
     */
    fun showErrorIfNotFocused(
        field: SecuredInputEditText,
        hasFocus: Boolean,
        errorText: String
    ) {
        if (!hasFocus) {
            field.inputError = errorText
            field.isError = true
        } else {
            field.isError = false
            field.inputError = ""
        }

    }
    /**
     * The watcher is removed first, so writing `field.text` does not report the change back as
     * user input. The cursor position is recorded before the text changes. Focus listeners are
     * cleared, so listeners installed by earlier calls do not pile up.
     */
    private fun updateSecuredInputText(
        field: SecuredInputEditText,
        value: FormFieldState,
        textWatcher: TextWatcher,
    ) {
        field.editText.removeTextChangedListener(textWatcher)
        val cursorPos = field.editText.selectionStart
        val isCursorAtEnd = field.editText.text?.let { cursorPos == it.length } == true
        field.clearOnFocusChangeListeners()
        when (value) {
            is FormFieldState.Unknown -> {
                field.text = ""
                field.inputError = ""
                field.isError = false
            }
            is FormFieldState.Invalid -> {
                // A comma error leaves the typed text as it is and shows the name-symbols message,
                // but only when the field is not focused. The focus listener keeps that rule as
                // focus changes.
                if (value.error is CommaInsideValidatorError ) {
                showErrorIfNotFocused(
                    field,
                    field.hasFocus(),
                    localizedStrings.getOrEmpty("error_name_symbols")
                    )
                    field.setOnFocusChangeListener { _, hasFocus ->
                        showErrorIfNotFocused(
                            field,
                            hasFocus,
                            localizedStrings.getOrEmpty("error_name_symbols")
                        )
                    }
                } else {
                    // Every other error writes the text and shows its mapped message at once; the
                    // two checks below can override this.
                    field.text = value.text
                    field.inputError = localizedStrings.getOrEmpty(getErrorMessageKey(value.error))
                    field.isError = true
                }
                // An empty-field error is not shown: the text is kept and the error is cleared,
                // replacing what the branch above set.
                if (value.error is NotEmptyValidationError) {
                    field.text = value.text
                    field.inputError = ""
                    field.isError = false
                }
                // An email format error replaces the immediate display above with the
                // focus-dependent one, so it stays hidden while the user is typing.
                if (value.error is EmailValidatorError) {
                        showErrorIfNotFocused(
                            field,
                            field.hasFocus(),
                            localizedStrings.getOrEmpty(getErrorMessageKey(value.error))
                        )
                        field.setOnFocusChangeListener { _, hasFocus ->
                            showErrorIfNotFocused(
                                field,
                                hasFocus,
                                localizedStrings.getOrEmpty(getErrorMessageKey(value.error))
                            )
                        }
                    }

                }

            is FormFieldState.Valid -> {
                field.text = value.text
                field.inputError = ""
                field.isError = false
            }
        }
        // Restore the cursor, clamped to the new text length
        if (isCursorAtEnd) {
            // Example: a cursor at 5 in "Ivanov" with new text "Iva" (length 3) moves to 3. A
            // cursor that was at the end stays at the end even when the text grows.
            field.editText.setSelection(field.text.length)
        } else {
            if (field.text.length < cursorPos) {
                field.editText.setSelection(field.text.length)
            } else {
                field.editText.setSelection(cursorPos)
            }
        }
        // Enables the field again after `showLoading` disabled it. The watcher is reattached last,
        // so none of the writes above reach the view model.
        field.setEnabled(true)
        field.editText.addTextChangedListener(textWatcher)
    }

    /**
     * Hides the form and shows the error layout inside `errorInclude`.
     */
    private fun showError(isFatal: Boolean = false) {
        withViewBinding {
            successContainer.isVisible = false
            if (isFatal) {
                // A fatal error offers only `cancelChanges`.
                showFatalError(errorInclude, localizedStrings) {
                    viewModel.cancelChanges()
                }
            } else {
                // The first action opens `showErrorDialog`; the trailing action retries by
                // preloading dictionaries.
                showSimpleError(errorInclude, localizedStrings, {
                    showErrorDialog()
                }) {
                    viewModel.preloadDictionariesAndContinueIfSuccess()
                }
            }

        }
    }

    /**
     * Keeps the form visible with a loading button and disables every input. Each input is enabled
     * again when the next `Data` state rewrites the fields.
     */
    private fun showLoading() {
        withViewBinding {
            successContainer.isVisible = true
            buttonContinue.isEnabled = true
            buttonContinue.isLoading = true
            surname.isEnabled = false
            name.isEnabled = false
            birthday.isEnabled = false
            email.isEnabled = false
            patronymic.isEnabled = false
            checkBoxFemale.isRadioButtonEnabled = false
            checkBoxMale.isRadioButtonEnabled = false
        }
    }

    /**
     * Leave confirmation: "not_save" calls `backDialogConfirm`, while "cancel" only closes the
     * dialog, which can also be dismissed because it is cancelable.
     */
    private fun showDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)
        )
        builder.setCancelable(true)
        builder.setTitle(localizedStrings?.get("registration_back_dialog_title"))
        builder.setMessage(localizedStrings?.get("registration_back_dialog_message"))
        builder.setNegativeButton(localizedStrings?.get("not_save")) { _, _ ->
            viewModel.backDialogConfirm()
        }
        builder.setPositiveButton(localizedStrings?.get("cancel")) { _, _ -> }
        val alert1: AlertDialog = builder.create()
        alert1.show()
    }

    /**
     * Retry-failure dialog: "abort" discards changes through `cancelChanges`, while "cancel" only
     * closes the dialog.
     */
    private fun showErrorDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)
        )
        builder.setCancelable(true)
        builder.setTitle(localizedStrings?.get("registration_dialog_title"))
        builder.setMessage(localizedStrings?.get("registration_dialog_description"))
        builder.setNegativeButton(localizedStrings?.get("registration_dialog_abort")) { _, _ ->
            viewModel.cancelChanges()
        }
        builder.setPositiveButton(localizedStrings?.get("cancel")) { _, _ -> }
        val alert1: AlertDialog = builder.create()
        alert1.show()
    }

    /**
     * Computed once, when the class is first loaded, and shared by every instance. `minDate` is
     * midnight on 1 January 1900, and `maxDate` is yesterday at that moment.
     */
    companion object {
        val minDate = localDateToEpoch(LocalDateTime.of(1900, 1, 1, 0, 0, 0))
        val maxDate = yesterday().toEpoch()
    }
}

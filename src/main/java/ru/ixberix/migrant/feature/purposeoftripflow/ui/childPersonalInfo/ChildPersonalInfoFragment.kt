/*
 * Shows and edits a child's personal data form (surname, name, patronymic, birthday and gender),
 * driven by ChildPersonalInfoViewModel. User edits go from per-field text watchers and radio
 * listeners into viewModel.updateField. The view model publishes uiState, and processData writes
 * each field's state back into the inputs, detaching that field's watcher while the text is set.
 * Initial and Loading states lock the inputs and Data unlocks them, while editMode from the latest
 * Data picks the button label. Localized strings set the labels and are also reused for validation
 * messages.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo

import android.os.Bundle
import android.os.LocaleList
import android.text.InputType
import android.text.TextWatcher
import android.view.View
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
import ru.ixberix.migrant.core.validations.base.ValidationError
import ru.ixberix.migrant.core.validations.validator.CommaInsideValidatorError
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidatorError
import ru.ixberix.migrant.core.validations.validator.DateAfterValidatorError
import ru.ixberix.migrant.core.validations.validator.DateBeforeValidatorEqualError
import ru.ixberix.migrant.core.validations.validator.DateBeforeValidatorError
import ru.ixberix.migrant.core.validations.validator.NameSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.SurnameSymbolsValidatorError
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentChildPersonalInfoBinding
import ru.ixberix.migrant.utils.localDateToEpoch
import ru.ixberix.migrant.utils.nowToEpoch
import ru.obvera.uikit.view.control.radio.RadioButton
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText

@AndroidEntryPoint
class ChildPersonalInfoFragment : Hilt_ChildPersonalInfoFragment<FragmentChildPersonalInfoBinding, ChildPersonalInfoViewModel>(FragmentChildPersonalInfoBinding::inflate) {

    companion object {
        /**
         * Epoch value of 1900-01-01 at midnight, the earliest date the birthday picker offers.
         */
        val minDate = localDateToEpoch(LocalDateTime.of(1900, 1, 1, 0, 0, 0))
        /**
         * Evaluated on each read, so it always reflects the current day.
         */
        val maxDate get() = nowToEpoch()
    }

    /**
     * Mirrors the latest Data state so that updateButtonText, also called from
     * processLocalization, shows "save" or "continue" to match it; it stays false, giving
     * "continue", until a Data state arrives.
     */
    private var editMode = false

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: ChildPersonalInfoViewModel by viewModels()
    /**
     * Maps each form field to a watcher that forwards typed text to updateField;
     * updateSecuredInputText removes whatever get returns for a field, so its detach only works if
     * get yields the watcher that bindFormFields attached.
     */
    private val textWatcherHolder = TextWatchersHolder { field, value ->
        viewModel.updateField(field, value)
    }

    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle becomes an empty one, so reInit always receives a non-null
        // Bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title goes to the view model rather than straight to the view, and returns
            // through topAppBarState to the app bar collector in bindViews.
            viewModel.updateAppBarTitle(localizedStrings["trip_data"])

            updateButtonText(localizedStrings)

            formInfo.text = localizedStrings["personal_data_hint"]
            formHeader.text = localizedStrings["personal_data"]
            sexLabel.text = localizedStrings["gender"]
            checkBoxMale.text = localizedStrings["male"]
            checkBoxFemale.text = localizedStrings["female"]
            surname.label = localizedStrings["last_name"]
            name.label = localizedStrings["first_name"]
            patronymic.label = localizedStrings["middle_name"]
            birthday.label = localizedStrings["date_of_birth"]

            surname.hint = localizedStrings["enter_last_name"]
            name.hint = localizedStrings["enter_first_name"]
            patronymic.hint = localizedStrings["enter_middle_name"]
            birthday.hint = localizedStrings["date_format"]

            patronymicComment.text = localizedStrings["if_available"]
        }
    }

    /**
     * With null strings both branches set the button text to null.
     */
    private fun updateButtonText(
        localizedStrings: LocalizedStrings?,
    ) = withViewBinding {
        if (editMode) {
            buttonContinue.text = localizedStrings?.get("save")
        } else {
            buttonContinue.text = localizedStrings?.get("continue")
        }
    }

    override fun FragmentChildPersonalInfoBinding.bindViews() {
        // Fixed step of the flow's progress bar; processData hides it in edit mode.
        pbCompletion.setProgress(36)

        val appBarOwner = viewLifecycleOwner
        // Collection is tied to the view lifecycle and runs only while it is at least STARTED, so
        // it stops on stop and restarts on start with the latest state.
        appBarOwner.lifecycleScope.launch {
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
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
                // Initial and Loading both lock the form; only Data fills and unlocks it.
                viewModel.uiState.collect { state ->
                    when (state) {
                        is ChildPersonalInfoFragmentUIState.Data -> processData(state)
                        ChildPersonalInfoFragmentUIState.Initial -> showLoading()
                        ChildPersonalInfoFragmentUIState.Loading -> showLoading()
                    }
                }
            }
        }

        bindFormFields()

        buttonContinue.setOnClickListener {
            viewModel.sendForm()
        }
    }

    private fun bindFormFields() = withViewBinding {
        surname.editText
            .addTextChangedListener(textWatcherHolder.get(ChildPersonalInfoForm.Field.Surname))
        // Lets long values wrap across lines instead of scrolling horizontally.
        surname.editText.setSingleLine(false)

        name.editText
            .addTextChangedListener(textWatcherHolder.get(ChildPersonalInfoForm.Field.Name))
        name.editText.setSingleLine(false)

        patronymic.editText
            .addTextChangedListener(textWatcherHolder.get(ChildPersonalInfoForm.Field.Patronymic))
        patronymic.editText.setSingleLine(false)

        birthday.editText
            .addTextChangedListener(textWatcherHolder.get(ChildPersonalInfoForm.Field.Birthday))
        // The picker allows 1900-01-01 up to today; maxDate is read at this moment, and
        // processData reapplies it on every Data state.
        birthday.setDatePickerMinDate(minDate)
        birthday.setDatePickerMaxDate(maxDate)
        birthday.editText.setInputType(InputType.TYPE_CLASS_NUMBER)

        // Only a button becoming checked reports, so Gender takes the value of the newly selected
        // button and unchecking sends nothing.
        checkBoxMale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.updateField(ChildPersonalInfoForm.Field.Gender, "male")
        }
        checkBoxFemale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.updateField(ChildPersonalInfoForm.Field.Gender, "female")
        }
    }

    /**
     * Renders a Data state, undoing what showLoading locked and syncing every field in
     * formState.fields.
     */
    internal fun processData(uiState: ChildPersonalInfoFragmentUIState.Data) = withViewBinding {
        buttonContinue.isLoading = false
        // Continue needs a valid form and a change; for example, an unchanged form in edit mode
        // keeps the button disabled.
        buttonContinue.setEnabled(uiState.formState.isValid && uiState.dataChanged)
        editMode = uiState.editMode
        if (uiState.editMode) {
            pbCompletion.visibility = View.INVISIBLE
        } else {
            pbCompletion.visibility = View.VISIBLE
        }
        // Rerun after editMode changes so the label follows the new mode.
        updateButtonText(localizedStrings)


        surname.setEnabled(true)
        name.setEnabled(true)
        birthday.setEnabled(true)
        patronymic.setEnabled(true)
        checkBoxFemale.isRadioButtonEnabled = true
        checkBoxMale.isRadioButtonEnabled = true

        // Each key is matched to its input; keys outside these five fields are ignored.
        uiState.formState.fields.forEach { (key, value) ->
            if (key == ChildPersonalInfoForm.Field.Surname) {
                updateSecuredInputText(
                    surname,
                    value,
                    textWatcherHolder.get(ChildPersonalInfoForm.Field.Surname)
                )
                // Runs after updateSecuredInputText, so an empty surname shows no error even when
                // its state is Invalid.
                hideErrorIfEmpty(surname)
                // Asks the keyboard to offer English input for this field.
                surname.editText.imeHintLocales = LocaleList(Locale.ENGLISH)
            } else if (key == ChildPersonalInfoForm.Field.Name) {
                updateSecuredInputText(
                    name,
                    value,
                    textWatcherHolder.get(ChildPersonalInfoForm.Field.Name)
                )
                hideErrorIfEmpty(name)
                name.editText.imeHintLocales = LocaleList(Locale.ENGLISH)
            } else if (key == ChildPersonalInfoForm.Field.Patronymic) {
                updateSecuredInputText(
                    patronymic,
                    value,
                    textWatcherHolder.get(ChildPersonalInfoForm.Field.Patronymic)
                )
                patronymic.editText.imeHintLocales = LocaleList(Locale.ENGLISH)
            } else if (key == ChildPersonalInfoForm.Field.Birthday) {
                updateSecuredInputText(
                    birthday,
                    value,
                    textWatcherHolder.get(ChildPersonalInfoForm.Field.Birthday)
                )
                // Input type and picker bounds are set again on each Data state, which also moves
                // the max date forward to the current day.
                birthday.editText.setInputType(InputType.TYPE_CLASS_NUMBER)
                birthday.setDatePickerMinDate(minDate)
                birthday.setDatePickerMaxDate(maxDate)
                // Errors stay hidden until at least 10 characters are present; for example, 4
                // typed characters clear any error, while 10 keep an Invalid message.
                if (birthday.text.length < 10) {
                    birthday.isError = false
                    birthday.inputError = ""
                }
            } else if (key == ChildPersonalInfoForm.Field.Gender) {
                updateCheckBoxes(checkBoxMale, checkBoxFemale, value)
            }
        }
    }

    /**
     * Clears the error display only when the field has no text; a non-empty field keeps whatever
     * updateSecuredInputText set.
     */
    private fun hideErrorIfEmpty(field: SecuredInputEditText) {
        if (field.text.isEmpty()) {
            field.isError = false
            field.inputError = ""
        }
    }

    private fun updateCheckBoxes(
        checkBoxMale: RadioButton,
        checkBoxFemale: RadioButton,
        fieldState: FormFieldState,
    ) {
        // Unknown clears both buttons. For Invalid and Valid, only the exact text "female" checks
        // female and any other text, including an empty one, checks male.
        when (fieldState) {
            is FormFieldState.Unknown -> {
                checkBoxFemale.isChecked = false
                checkBoxMale.isChecked = false
            }

            is FormFieldState.Invalid -> {
                checkBoxFemale.isChecked = fieldState.text == "female"
                checkBoxMale.isChecked = fieldState.text != "female"
            }

            is FormFieldState.Valid -> {
                checkBoxFemale.isChecked = fieldState.text == "female"
                checkBoxMale.isChecked = fieldState.text != "female"
            }
        }
    }

    /**
     * Maps a validation error type to a localization key, taking the first matching branch; errors
     * not listed fall back to err.toString() as the key.
     */
    private fun getErrorMessageKey(err: ValidationError): String = when (err) {
        is DDMMYYYYValidatorError -> "invalid_date"
        is DateAfterValidatorError -> "child_too_old"
        is SurnameSymbolsValidatorError -> "error_surname_symbols"
        is NameSymbolsValidatorError, is CommaInsideValidatorError -> "error_name_symbols"
        is DateBeforeValidatorEqualError -> "cannot_select_today"
        is DateBeforeValidatorError -> "issue_date_in_future"
        else -> err.toString()
    }

    private fun updateSecuredInputText(
        field: SecuredInputEditText,
        value: FormFieldState,
        textWatcher: TextWatcher,
    ) {
        // Detached first so setting the text does not fire the watcher and send the same value
        // back into updateField.
        field.editText.removeTextChangedListener(textWatcher)

        // The caret position is read before the text is replaced, because replacing the text can
        // move it.
        val selectionStart = field.editText.selectionStart
        // Null editor text counts as not at the end.
        val isSelectionInEnd = field.editText.text?.let { selectionStart == it.length } ?: false

        when (value) {
            is FormFieldState.Unknown -> {
                field.text = ""
                field.inputError = ""
                field.isError = false
            }

            is FormFieldState.Invalid -> {
                field.text = value.text
                val errorMessage =
                    localizedStrings?.get(getErrorMessageKey(value.error)) ?: ""
                field.inputError = errorMessage
                field.isError = true
            }

            is FormFieldState.Valid -> {
                field.text = value.text
                field.inputError = ""
                field.isError = false
            }
        }

        // A caret at the end stays at the end of the new text; otherwise it keeps its index,
        // clamped to the new length. For example, caret 5 in "Ivanov" becomes 4 when the text
        // changes to "Ivan".
        if (isSelectionInEnd) {
            field.editText.setSelection(field.text.length)
        } else {
            if (field.text.length < selectionStart) {
                field.editText.setSelection(field.text.length)
            } else {
                field.editText.setSelection(selectionStart)
            }
        }

        // Reattached only after text and caret are set, so later user typing reaches the view
        // model again.
        field.editText.addTextChangedListener(textWatcher)
    }

    /**
     * The button is enabled but shows a loading indicator while all inputs are locked; processData
     * reverses each of these steps.
     */
    internal fun showLoading() = withViewBinding {
        buttonContinue.setEnabled(true)
        buttonContinue.isLoading = true
        surname.setEnabled(false)
        name.setEnabled(false)
        birthday.setEnabled(false)
        patronymic.setEnabled(false)
        checkBoxFemale.isRadioButtonEnabled = false
        checkBoxMale.isRadioButtonEnabled = false
    }
}

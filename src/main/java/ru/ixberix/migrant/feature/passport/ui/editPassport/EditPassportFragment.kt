/*
 * Shows an editable passport form whose state lives in EditPassportViewModel, with data moving in
 * a loop. User edits go to the view model: field watchers from textWatcherHolder, the gender
 * radios and the citizenship result listener all call its update methods. The view model's uiState
 * flow then comes back, and processData rewrites every field, its error text and the save button.
 * To keep those rewrites from being reported again as user input, watchers and radio listeners are
 * detached around each programmatic write and reattached afterwards. Country fields act as
 * read-only pickers that open selectors through the view model, and date pickers get
 * epoch-millisecond bounds taken from the current day.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport

import android.os.Bundle
import android.os.LocaleList
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.validations.base.ValidationError
import ru.ixberix.migrant.core.validations.validator.BirthdayAgeValidatorError
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidatorError
import ru.ixberix.migrant.core.validations.validator.DULNumberSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.DULSerialSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.IssuedByMaxSymbolsInWordValidatorError
import ru.ixberix.migrant.core.validations.validator.IssuedBySymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.IssuedByValidatorError
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMax
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMin
import ru.ixberix.migrant.core.validations.validator.SurnameSymbolsValidatorError
import ru.ixberix.migrant.feature.passport.R
import ru.ixberix.migrant.feature.passport.data.model.PassportItems
import ru.ixberix.migrant.feature.passport.databinding.FragmentEditPassportBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.RegistrationModeType
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.toRegistrationModeType
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindClearIcon
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.utils.localDateToEpoch
import ru.ixberix.migrant.utils.nowToEpoch
import ru.obvera.uikit.view.control.radio.RadioButton
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText
import ru.obvera.uimessages.TemporarySnackbarBuilder
import ru.obvera.uimessages.durationShort
import ru.obvera.uimessages.iconError
import ru.obvera.uimessages.iconSuccess
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

@AndroidEntryPoint
class EditPassportFragment :
    Hilt_EditPassportFragment<FragmentEditPassportBinding, EditPassportViewModel>(
        FragmentEditPassportBinding::inflate
    ) {

    companion object {
        /**
         * Width in years of the issue and expiry windows. Issue dates run from 10 years back plus
         * one day up to today, and expiry dates run from today up to 10 years ahead.
         */
        const val YEAR_FOR_CALCULATE_DATE: Long = 10

        /**
         * Picker bounds are in epoch milliseconds. maxDate is read again on each access, so it
         * follows the current day.
         */
        val minDate =
            localDateToEpoch(LocalDateTime.of(1900, 1, 1, 0, 0, 0))
        val maxDate get() = nowToEpoch()
    }

    /**
     * Field-injected by Hilt and exposed through the localizationProvider() override below.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider() = localizationProvider

    /**
     * Screen messages use the PassportMain key and are anchored to the save button's id.
     */
    override val uiMessagesScreenId = ScreenKey.PassportMain.key
    override val uiMessagesViewAnchorInfo =
        UiMessagesViewAnchorInfo(R.id.fepPbButtonSave)

    override val viewModel: EditPassportViewModel by viewModels()

    /**
     * Produces the watchers handed out by get(). Each one forwards its PassportItems key and the
     * new text to viewModel.updateField, so the form's values are owned by the view model, not by
     * the views.
     */
    private val textWatcherHolder = TextWatchersHolder { field, value ->
        viewModel.updateField(field, value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Receives the selector's answer. A missing CITIZENSHIP_ID becomes an empty string. A mode
        // value that converts to null falls back to Citizenship, so the result is written into the
        // citizenship field by default.
        setFragmentResultListener("CITIZENSHIP_DATA") { _, bundle ->
            val citizenshipId = bundle.getString("CITIZENSHIP_ID")
            val fieldName = bundle.getString("REGISTRATION_MODE_KEY", "")
                .toRegistrationModeType() ?: RegistrationModeType.Citizenship
            viewModel.updateDictionaryField(fieldName, citizenshipId ?: "")
        }
        // Starts the view model from the fragment arguments, or from an empty Bundle when there
        // are none, so reInit never gets null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title goes through the view model because the app bar is drawn from
            // topAppBarState, not set directly.
            viewModel.updateAppBarTitle(localizedStrings["passport_doc"])
            fepPbButtonSave.text = localizedStrings["save"]
            fepSietSerial.label = localizedStrings["series"]
            fepSietNumber.label = localizedStrings["number"]
            fepSietSurname.label = localizedStrings["last_name"]
            fepSietFirstName.label = localizedStrings["first_name"]
            fepSietMiddleName.label = localizedStrings["middle_name"]
            fepSietDateOfBirth.label = localizedStrings["date_of_birth"]
            fepTvSexLabel.text = localizedStrings["gender"]
            fepRbCheckBoxMale.text = localizedStrings["male"]
            fepRbCheckBoxFemale.text = localizedStrings["female"]
            fepSietDateOfIssue.label = localizedStrings["issue_date"]
            fepSietValidUntil.label = localizedStrings["valid_until"]
            fepSietIssuedByWho.label = localizedStrings["document_issued_by_country"]
            fepSietCitizenship.label = localizedStrings["citizenship"]
            fepSietBirthPlace.label = localizedStrings["birth_place"]
            // Serial and number get a fixed placeholder instead of a localized one.
            fepSietSerial.hint = "XXXXXXXXXXXX"
            fepSietNumber.hint = "XXXXXXXXXXXX"
            fepSietSurname.hint = localizedStrings["enter_last_name"]
            fepSietFirstName.hint = localizedStrings["enter_first_name"]
            fepSietMiddleName.hint = localizedStrings["enter_middle_name"]
            fepSietDateOfBirth.hint = localizedStrings["date_format"]
            fepSietDateOfIssue.hint = localizedStrings["date_format"]
            fepSietValidUntil.hint = localizedStrings["date_format"]
            fepSietIssuedByWho.hint = localizedStrings["document_issuing_country"]
            fepSietCitizenship.hint = localizedStrings["specify_citizenship"]
            fepSietBirthPlace.hint = localizedStrings["place_of_birth"]
            fepSietSerial.inputHelper = localizedStrings["if_available"]
        }
    }

    /**
     * Wires the form, then starts two collectors tied to the view lifecycle. Pressing save only
     * asks the view model to save; the button's spinner and errors follow from the uiState it
     * emits afterwards.
     */
    override fun FragmentEditPassportBinding.bindViews() {
        bindFormFields()
        fepPbButtonSave.setOnClickListener {
            viewModel.saveData()
        }

        val topAppBarState = viewModel.topAppBarState
        val topAppBarOwner = viewLifecycleOwner
        // repeatOnLifecycle(STARTED) cancels collection when the view stops and restarts it on
        // start. Each restart rebuilds the app bar from the latest state and rebinds back
        // navigation to moveBack.
        topAppBarOwner.lifecycleScope.launch {
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        appbarBackClick {
                            viewModel.moveBack()
                        }
                    }
                }
            }
        }

        val uiStateFlow = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Loading turns on the save button's spinner. Data redraws the form and clears the
                // spinner. Error clears the spinner and shows a snackbar.
                uiStateFlow.collect { uiState ->
                    when (uiState) {
                        is EditPassportFragmentUIState.Data -> {
                            processData(uiState)
                        }

                        EditPassportFragmentUIState.Error -> {
                            showErrorSnackBar()
                        }

                        EditPassportFragmentUIState.Loading -> {
                            showLoading()
                        }
                    }
                }
            }
        }

    }

    /**
     * Attaches each text field's watcher and sets pickers, input types and country fields.
     * Citizenship and issuing-country clicks are bound later in setCitizenShip and
     * setDocumentCountry, so they do nothing until the first Data state arrives.
     */
    private fun bindFormFields() {
        withViewBinding {
            fepSietSerial.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.Series))
            fepSietNumber.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.Number))
            fepSietDateOfIssue.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.IssueDate))
            fepSietSurname.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.LastName))
            fepSietFirstName.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.FirstName))
            fepSietMiddleName.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.MiddleName))
            fepSietDateOfBirth.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.BirthDate))

            // Birth date is limited to the fixed minDate through today. processData sets these
            // bounds again on every BirthDate update, so maxDate follows the current day.
            fepSietDateOfBirth.setDatePickerMinDate(minDate)
            fepSietDateOfBirth.setDatePickerMaxDate(maxDate)
            fepSietDateOfBirth.editText.inputType = InputType.TYPE_CLASS_NUMBER
            // Only checking a radio reports a value. Unchecking is ignored, so the view model
            // always receives "male" or "female", never a cleared gender.
            fepRbCheckBoxMale.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) viewModel.updateField(PassportItems.Gender, "male")
            }

            fepRbCheckBoxFemale.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) viewModel.updateField(PassportItems.Gender, "female")
            }

            // Name fields ask the keyboard for an English layout and are allowed to wrap onto
            // several lines.
            fepSietSurname.editText.imeHintLocales = LocaleList(Locale.ENGLISH)
            fepSietSurname.editText.setSingleLine(false)
            fepSietFirstName.editText.imeHintLocales = LocaleList(Locale.ENGLISH)
            fepSietFirstName.editText.setSingleLine(false)
            fepSietMiddleName.editText.imeHintLocales = LocaleList(Locale.ENGLISH)
            fepSietMiddleName.editText.setSingleLine(false)

            fepSietValidUntil.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.ExpiryDate))
            fepSietBirthPlace.editText
                .addTextChangedListener(textWatcherHolder.get(PassportItems.BirthPlace))
            fepSietDateOfIssue.editText.inputType = InputType.TYPE_CLASS_NUMBER
            fepSietValidUntil.editText.inputType = InputType.TYPE_CLASS_NUMBER
            // Read once, so both issue and expiry bounds below share the same instant.
            val today = System.currentTimeMillis()
            fepSietDateOfIssue.setDatePickerMaxDate(maxDate)
            fepSietDateOfIssue.setDatePickerMinDate(getMinDateOfIssueLong())
            fepSietValidUntil.setDatePickerMaxDate(getMaxDateOfExpireLong())
            fepSietValidUntil.setDatePickerMinDate(maxDate)
            // The text can't be typed, only clicked. A tap opens the selector set in
            // setCitizenShip. Both the end icon and the clear icon are the down arrow, so the
            // field looks like a dropdown.
            with(fepSietCitizenship) {
                editText.isFocusableInTouchMode = false // for first touch focus
                editText.isFocusable = false
                editText.isClickable = true
                editText.inputType = InputType.TYPE_CLASS_TEXT
                editText.bindClearIcon(
                    onTextClearListener = null,
                    startIconRes = null,
                    endIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down,
                    clearIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down
                )
            }

            with(fepSietIssuedByWho) {
                editText.isFocusableInTouchMode = false // for first touch focus
                editText.isFocusable = false
                editText.isClickable = true
                editText.inputType = InputType.TYPE_CLASS_TEXT
                editText.bindClearIcon(
                    onTextClearListener = null,
                    startIconRes = null,
                    endIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down,
                    clearIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down
                )
            }

            // These calls come last, so they set the final picker bounds. Issue date runs from 10
            // years ago plus one day to today, and expiry runs from today to 10 years ahead.
            fepSietDateOfIssue.setDatePickerMaxDate(today)
            fepSietDateOfIssue.setDatePickerMinDate(getMinDateOfIssueLong())
            fepSietValidUntil.setDatePickerMaxDate(getMaxDateOfExpireLong())
            fepSietValidUntil.setDatePickerMinDate(today)
        }
    }

    /**
     * Redraws the whole form from one Data state. Every field in formState is rewritten, so the
     * views always mirror the view model rather than keeping edits of their own.
     */
    private fun processData(uiState: EditPassportFragmentUIState.Data) {
        withViewBinding {
            // No message is shown while localized strings are still null, because the lookup then
            // yields null and nothing is built.
            if (uiState.isNeedShowSnackbar) {
                val msg = localizedStrings?.get("passport_data_saved")?.let {
                    TemporarySnackbarBuilder().text(it).iconSuccess().durationShort()
                }?.build()
                msg?.let { viewModel.showSnackbar(it) }
            }
            val fieldState = uiState.formState
            fepPbButtonSave.isLoading = false
            // Save is enabled only when every field is valid and isUpdatingData is true. For
            // example, a valid form with isUpdatingData false keeps the button disabled.
            fepPbButtonSave.isEnabled = fieldState.isValid() && uiState.isUpdatingData
            fieldState.fields.forEach { (fieldName, value) ->
                when (fieldName) {
                    PassportItems.Series -> {
                        updateSecuredInputText(
                            fepSietSerial,
                            value,
                            textWatcherHolder.get(PassportItems.Series)
                        )
                        // An empty serial shows no error even if the state is Invalid. The same
                        // rule applies to number, last name and first name, but not to middle
                        // name.
                        hideErrorIfEmpty(fepSietSerial)
                    }

                    PassportItems.Number -> {
                        updateSecuredInputText(
                            fepSietNumber,
                            value,
                            textWatcherHolder.get(PassportItems.Number)
                        )
                        hideErrorIfEmpty(fepSietNumber)
                    }

                    PassportItems.LastName -> {
                        updateSecuredInputText(
                            fepSietSurname,
                            value,
                            textWatcherHolder.get(PassportItems.LastName)
                        )
                        hideErrorIfEmpty(fepSietSurname)
                    }

                    PassportItems.FirstName -> {
                        updateSecuredInputText(
                            fepSietFirstName,
                            value,
                            textWatcherHolder.get(PassportItems.FirstName)
                        )
                        hideErrorIfEmpty(fepSietFirstName)
                    }

                    PassportItems.MiddleName -> {
                        updateSecuredInputText(
                            fepSietMiddleName,
                            value,
                            textWatcherHolder.get(PassportItems.MiddleName)
                        )
                    }

                    PassportItems.BirthDate -> {
                        updateSecuredInputText(
                            fepSietDateOfBirth,
                            value,
                            textWatcherHolder.get(PassportItems.BirthDate)
                        )
                        fepSietDateOfBirth.setDatePickerMinDate(minDate)
                        fepSietDateOfBirth.setDatePickerMaxDate(maxDate)
                        // A date shorter than 10 characters is treated as still being typed, so
                        // its error is hidden. With 9 characters no error shows; at 10 the state's
                        // error, if any, appears.
                        if (fepSietDateOfBirth.text.length < 10) {
                            fepSietDateOfBirth.isError = false
                            fepSietDateOfBirth.inputError = ""
                        }
                    }

                    PassportItems.Gender -> {
                        updateCheckBoxes(
                            fepRbCheckBoxMale,
                            fepRbCheckBoxFemale,
                            value
                        )
                    }

                    PassportItems.IssueDate -> {
                        updateSecuredInputText(
                            fepSietDateOfIssue,
                            value,
                            textWatcherHolder.get(PassportItems.IssueDate)
                        )
                        if (fepSietDateOfIssue.text.length < 10) {
                            fepSietDateOfIssue.isError = false
                            fepSietDateOfIssue.inputError = ""
                        }
                    }

                    PassportItems.ExpiryDate -> {
                        // true makes getErrorMessageKey choose expiry-specific messages for date
                        // errors.
                        updateSecuredInputText(
                            fepSietValidUntil,
                            value,
                            textWatcherHolder.get(PassportItems.ExpiryDate), true
                        )
                        if (fepSietValidUntil.text.length < 10) {
                            fepSietValidUntil.isError = false
                            fepSietValidUntil.inputError = ""
                        }
                    }

                    // Country fields show readable text and keep the value in the view's tag. They
                    // are not written through a watcher.
                    PassportItems.IssuedBy -> setDocumentCountry(value)
                    PassportItems.Citizenship -> setCitizenShip(value)
                    PassportItems.BirthPlace -> updateSecuredInputText(
                        fepSietBirthPlace,
                        value,
                        textWatcherHolder.get(PassportItems.BirthPlace)
                    )
                }
            }
        }
    }

    /**
     * For a Valid state, the value is stored in the tag and its text is shown. For Invalid or
     * Unknown, the value is still kept in the tag but the text is blanked. The click handler is
     * set on every update and sends the current tag, as a string, to the citizenship selector.
     */
    private fun setCitizenShip(fieldState: FormFieldState) {
        withViewBinding {
            when (fieldState) {
                is FormFieldState.Valid -> {
                    fepSietCitizenship.tag = fieldState.value // код страны
                    fepSietCitizenship.editText.setText(fieldState.text)
                }

                is FormFieldState.Invalid, FormFieldState.Unknown -> {
                    fepSietCitizenship.tag = fieldState.value
                    fepSietCitizenship.editText.setText("")
                }
            }
            fepSietCitizenship.editText.setSafeClickListener {
                viewModel.openCitizenshipSelector(fepSietCitizenship.tag.toString())
            }
        }
    }

    /**
     * Works like setCitizenShip, but for the issuing country and openDulCountrySelector.
     */
    private fun setDocumentCountry(fieldState: FormFieldState) {
        withViewBinding {
            when (fieldState) {
                is FormFieldState.Valid -> {
                    fepSietIssuedByWho.tag = fieldState.value // код страны
                    fepSietIssuedByWho.editText.setText(fieldState.text)
                }

                is FormFieldState.Invalid, FormFieldState.Unknown -> {
                    fepSietIssuedByWho.tag = fieldState.value // код страны
                    fepSietIssuedByWho.editText.setText("")
                }
            }
            fepSietIssuedByWho.editText.setSafeClickListener {
                viewModel.openDulCountrySelector(fepSietIssuedByWho.tag.toString())
            }
        }
    }

    /**
     * Writes a state into a field without echoing it back. The watcher is detached while the text,
     * error text and error flag are set, then reattached. Unknown clears everything, Invalid shows
     * the text with a localized message, and Valid shows the text with no error. isExpiryDate is
     * nullable, and null is treated the same as false.
     */
    private fun updateSecuredInputText(
        field: SecuredInputEditText,
        value: FormFieldState,
        textWatcher: TextWatcher,
        isExpiryDate: Boolean? = false
    ) {
        field.editText.removeTextChangedListener(textWatcher)

        // The cursor position is captured before the text is replaced, so it can be restored
        // afterward.
        val cursorPosition = field.editText.selectionStart
        val isCursorAtEnd = field.editText.text?.length == cursorPosition

        when (value) {
            is FormFieldState.Unknown -> {
                field.text = ""
                field.inputError = ""
                field.isError = false
            }

            is FormFieldState.Invalid -> {
                field.text = value.text
                val getErrorMessage =
                    localizedStrings?.get(getErrorMessageKey(value.error, isExpiryDate)) ?: ""
                field.inputError = getErrorMessage
                field.isError = true
            }

            is FormFieldState.Valid -> {
                field.text = value.text
                field.inputError = ""
                field.isError = false
            }
        }

        // A cursor that was at the end stays at the end. Otherwise it keeps its index, limited to
        // the new length. For example, with the cursor at 2, new text "AB" keeps it at 2, while
        // new text "A" moves it to 1.
        if (isCursorAtEnd) {
            field.editText.setSelection(field.text.length)
        } else {
            if (field.text.length < cursorPosition) {
                field.editText.setSelection(field.text.length)
            } else {
                field.editText.setSelection(cursorPosition)
            }
        }
        field.editText.addTextChangedListener(textWatcher)
    }

    /**
     * Both listeners are removed before isChecked is set, so restoring state does not call
     * updateField again. They are reattached with the same male/female reporting used in
     * bindFormFields. The text is matched ignoring case, and any other text leaves both radios
     * unchecked.
     */
    private fun updateCheckBoxes(
        checkBoxMale: RadioButton,
        checkBoxFemale: RadioButton,
        fieldState: FormFieldState,
    ) {
        checkBoxMale.setOnCheckedChangeListener(null)
        checkBoxFemale.setOnCheckedChangeListener(null)
        when (fieldState) {
            is FormFieldState.Invalid -> {
                checkBoxMale.isChecked = fieldState.text.equals("male", true)
                checkBoxFemale.isChecked = fieldState.text.equals("female", true)
            }
            is FormFieldState.Valid -> {
                checkBoxMale.isChecked = fieldState.text.equals("male", true)
                checkBoxFemale.isChecked = fieldState.text.equals("female", true)
            }
            FormFieldState.Unknown -> {
                checkBoxMale.isChecked = false
                checkBoxFemale.isChecked = false
            }
        }
        // Both radios are re-enabled after every gender update, whatever the state.
        checkBoxMale.isRadioButtonEnabled = true
        checkBoxFemale.isRadioButtonEnabled = true
        checkBoxMale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.updateField(PassportItems.Gender, "male")
        }
        checkBoxFemale.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.updateField(PassportItems.Gender, "female")
        }
    }

    /**
     * Clears the error display for an empty field, so a blank required field is not shown in red
     * before the user types.
     */
    private fun hideErrorIfEmpty(field: SecuredInputEditText) {
        if (field.text.isEmpty()) {
            field.isError = false
            field.inputError = ""
        }
    }

    /**
     * Stops the save spinner, then shows the localized failure message only if strings have been
     * loaded.
     */
    private fun showErrorSnackBar() {
        withViewBinding {
            fepPbButtonSave.isLoading = false
        }

        localizedStrings?.let {
            it["request_failed_retry_later"]
        }?.let { errorMsgText ->
            val msg = TemporarySnackbarBuilder().text(errorMsgText).iconError().durationShort().build()
            msg?.let {
                viewModel.showSnackbar(it)
            }
        }
    }

    /**
     * Only the save button shows progress; the form stays visible and is not locked.
     */
    private fun showLoading() {
        withViewBinding {
            fepPbButtonSave.isLoading = true
        }
    }

    /**
     * The issue-date lower bound is now in the system zone, minus 10 years, plus one day, in epoch
     * milliseconds. So a date exactly 10 years ago is excluded.
     */
    private fun getMinDateOfIssueLong() = LocalDateTime.now().atZone(ZoneId.systemDefault())
        .minusYears(YEAR_FOR_CALCULATE_DATE).plusDays(1).toInstant().toEpochMilli()

    /**
     * Maps a validation error to a localization key. Range and format date errors pick expiry
     * wording when isExpiryDate is true. A too-late issue date gets its own key, and a too-early
     * one shares the generic issue-date key.
     */
    private fun getErrorMessageKey(err: ValidationError, isExpiryDate: Boolean? = false) =
        when (err) {
            is DULSerialSymbolsValidatorError -> "latin_digits_dash_only"
            is DULNumberSymbolsValidatorError -> "latin_digits_dash_only"
            is RangeDateValidatorErrorMin -> {
                if (isExpiryDate == true) "check_expiry_date"
                else "check_issue_date"
            }

            is RangeDateValidatorErrorMax -> {
                if (isExpiryDate == true) "check_expiry_date"
                else "error_dul_issue_date_later"
            }

            is DDMMYYYYValidatorError -> {
                if (isExpiryDate == true) "check_expiry_date"
                else "check_issue_date"
            }

            is IssuedByValidatorError -> "error_dul_issued_by"
            is IssuedByMaxSymbolsInWordValidatorError -> "max_chars_in_word"
            is BirthdayAgeValidatorError -> "error_date_age_wrong"
            is SurnameSymbolsValidatorError -> "error_surname_symbols"
            is IssuedBySymbolsValidatorError -> "error_dul_issued_by"
            else -> err.toString()
        }


    /**
     * The expiry upper bound is now in the system zone plus 10 years, in epoch milliseconds, with
     * no day adjustment.
     */
    private fun getMaxDateOfExpireLong() =
        LocalDateTime.now().atZone(ZoneId.systemDefault())
            .plusYears(YEAR_FOR_CALCULATE_DATE).toInstant().toEpochMilli()

}

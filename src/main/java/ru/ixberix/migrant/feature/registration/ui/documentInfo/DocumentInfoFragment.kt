/*
 * Shows an editable form for identity document data: serial, number, issue date, expiry date,
 * issuing country, citizenship and birth place. Typed text flows through per-field text watchers
 * into the view model, which emits a UI state. processData writes each field's state back into the
 * views, detaching that field's watcher first so the write does not echo into the view model. The
 * two country fields are not typed into; clicking them asks the view model to open a selector, and
 * the chosen value returns through the "CITIZENSHIP_DATA" fragment result.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo

import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.validations.base.ValidationError
import ru.ixberix.migrant.core.validations.validator.BirthPlaceSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidatorError
import ru.ixberix.migrant.core.validations.validator.DULNumberSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.DULSerialSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.DateAfterValidatorError
import ru.ixberix.migrant.core.validations.validator.NotEmptyValidationError
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMax
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMin
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.RegistrationModeType
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.toRegistrationModeType
import ru.ixberix.migrant.feature.registration.databinding.FragmentDocumentInfoBinding
import ru.ixberix.migrant.feature.registration.helpers.getMinDateOfIssueLong
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindClearIcon
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.ixberix.migrant.utils.today
import ru.ixberix.migrant.utils.tomorrow
import ru.ixberix.migrant.utils.toEpoch
import ru.ixberix.migrant.utils.yesterday
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText

@AndroidEntryPoint
class DocumentInfoFragment : Hilt_DocumentInfoFragment<FragmentDocumentInfoBinding, DocumentInfoViewModel>(
    FragmentDocumentInfoBinding::inflate,
) {
    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: DocumentInfoViewModel by viewModels()
    /**
     * Each watcher reports its field key and new value to viewModel.updateField.
     * updateSecuredInputText detaches and re-attaches the watcher returned by
     * textWatcherHolder[field], so detaching only works if the holder hands back the same instance
     * that bindFormFields attached.
     */
    private val textWatcherHolder = TextWatchersHolder { field, value ->
        viewModel.updateField(field, value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handles the value picked in a country selector. If the mode string converts to null, the
        // update is treated as Citizenship. A missing country id is sent as an empty string.
        setFragmentResultListener("CITIZENSHIP_DATA") { _, bundle ->
            val selectedCountryId = bundle.getString("CITIZENSHIP_ID")
            val regMode =
                bundle.getString("REGISTRATION_MODE_KEY", "").toRegistrationModeType() ?: RegistrationModeType.Citizenship
            viewModel.updateDictionaryField(regMode, selectedCountryId ?: "")
        }
        setFragmentResultListener("CITIZENSHIP_FATAL_ERROR") { _, _ ->
            viewModel.fatalError()
        }
        // An absent arguments bundle is replaced by an empty Bundle, so reInit always receives a
        // non-null bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings["registration"])
            // The same button either saves or continues, depending on whether the screen was
            // opened from the summary.
            buttonContinue.text =
                if (viewModel.isFromSummary) localizedStrings["save"] else localizedStrings["continue"]
            formInfo.text = localizedStrings["enter_data_as_in_passport"]
            rootDocInfo.run {
                formHeader.text = localizedStrings["passport_doc"]
                fdiSietSerial.label = localizedStrings["series"]
                fdiSietNumber.label = localizedStrings["number"]
                fdiSietDateOfIssue.label = localizedStrings["issue_date"]
                fdiSietValidUntil.label = localizedStrings["valid_until"]
                fdiSietIssuedByWho.label = localizedStrings["document_issued_by_country"]
                fdiSietCitizenship.label = localizedStrings["specify_citizenship"]
                fdiSietBirthPlace.label = localizedStrings["birth_place"]
                // Serial and number use a fixed placeholder, not a localized string.
                fdiSietSerial.hint = "XXXXXXXXXXXX"
                fdiSietNumber.hint = "XXXXXXXXXXXX"
                fdiSietDateOfIssue.hint = localizedStrings["date_format"]
                fdiSietValidUntil.hint = localizedStrings["date_format"]
                fdiSietIssuedByWho.hint = localizedStrings["document_issuing_country"]
                fdiSietCitizenship.hint = localizedStrings["specify_citizenship"]
                fdiSietBirthPlace.hint = localizedStrings["place_of_birth"]
                // Serial and valid-until get an "if available" helper text, which marks them as
                // optional in the UI.
                fdiSietSerial.inputHelper = localizedStrings["if_available"]
                fdiSietValidUntil.inputHelper = localizedStrings["if_available"]
            }
        }
    }

    override fun FragmentDocumentInfoBinding.bindViews() {
        pbCompletion.progress = 36

        val topAppBarState = viewModel.topAppBarState
        val appBarOwner = viewLifecycleOwner
        // repeatOnLifecycle stops collecting when the view drops below STARTED and starts again
        // when it returns. The app bar is rebuilt, together with its click handlers, on every
        // emitted state.
        appBarOwner.lifecycleScope.launch {
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Initial and Loading both show the loading state. Data re-enables the form and
                // fills the fields.
                uiState.collect { state ->
                    when (state) {
                        is DocumentInfoUIState.Data -> processData(state)
                        DocumentInfoUIState.Initial,
                        DocumentInfoUIState.Loading,
                        -> showLoading()
                    }
                }
            }
        }

        // Watchers are attached here, once for each created view. Later updates only detach and
        // re-attach them around programmatic writes.
        bindFormFields()

        pbCompletion.setProgressAnimationOnScroll(scrollContainer, 20, 28)
        // The button is enabled or disabled in processData according to formState.isValid().
        buttonContinue.setOnClickListener { viewModel.sendForm() }
    }

    private fun bindFormFields() = withViewBinding {
        rootDocInfo.run {
            fdiSietSerial.editText.addTextChangedListener(textWatcherHolder[DocumentInfoForm.Field.Serial])
            fdiSietNumber.editText.addTextChangedListener(textWatcherHolder[DocumentInfoForm.Field.Number])
            fdiSietDateOfIssue.editText.addTextChangedListener(textWatcherHolder[DocumentInfoForm.Field.DateOfIssue])
            fdiSietValidUntil.editText.addTextChangedListener(textWatcherHolder[DocumentInfoForm.Field.ValidUntil])
            fdiSietBirthPlace.editText.addTextChangedListener(textWatcherHolder[DocumentInfoForm.Field.PlaceOfBirth])
            // Numeric input only. Any date separators have to come from the field's own formatting
            // or from the value echoed back by the view model.
            fdiSietDateOfIssue.editText.inputType = InputType.TYPE_CLASS_NUMBER
            fdiSietValidUntil.editText.inputType = InputType.TYPE_CLASS_NUMBER
            // Dictionary fields open a selector on click instead of taking keyboard input
            fdiSietCitizenship.editText.isFocusableInTouchMode = false
            fdiSietCitizenship.editText.isFocusable = false
            fdiSietCitizenship.editText.isClickable = true
            fdiSietCitizenship.editText.inputType = InputType.TYPE_CLASS_TEXT
            // The arrow drawable is passed as both the end icon and the clear icon.
            fdiSietCitizenship.editText.bindClearIcon(
                null,
                endIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down,
                clearIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down,
            )
            fdiSietIssuedByWho.editText.isFocusableInTouchMode = false
            fdiSietIssuedByWho.editText.isFocusable = false
            fdiSietIssuedByWho.editText.isClickable = true
            fdiSietIssuedByWho.editText.inputType = InputType.TYPE_CLASS_TEXT
            fdiSietIssuedByWho.editText.bindClearIcon(
                null,
                endIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down,
                clearIconRes = ru.obvera.uikit.R.drawable.ic_arrow_down,
            )
            // No birth date is known yet, so the issue-date minimum starts at 100 years before
            // today. processData narrows it once uiState.userBirthDay arrives.
            updateIssueDateCalendar()
        }
    }

    /**
     * The field's tag stores the field-state value and the visible text shows the citizenship
     * name. For Invalid or Unknown states the text is cleared, but the tag is still updated. No
     * text watcher is attached to this field, so setText here does not reach updateField. The
     * click listener is replaced on every Data emission and reads the tag when clicked, so the
     * selector receives the latest stored value.
     */
    private fun setCitizenShip(fieldState: FormFieldState, citizenShip: String) {
        withViewBinding {
            rootDocInfo.run {
                when (fieldState) {
                    is FormFieldState.Invalid,
                    FormFieldState.Unknown,
                    -> {
                        fdiSietCitizenship.tag = fieldState.value
                        fdiSietCitizenship.editText.setText("")
                    }
                    is FormFieldState.Valid -> {
                        fdiSietCitizenship.tag = fieldState.value
                        fdiSietCitizenship.editText.setText(citizenShip)
                    }
                }
                fdiSietCitizenship.editText.setSafeClickListener {
                    viewModel.openCitizenshipSelector(fdiSietCitizenship.tag.toString())
                }
            }
        }
    }

    /**
     * Same pattern as setCitizenShip, applied to the issuing-country field, which opens the
     * document-country selector.
     */
    private fun setDocumentCountry(fieldState: FormFieldState, documentCountry: String) {
        withViewBinding {
            rootDocInfo.run {
                when (fieldState) {
                    is FormFieldState.Invalid,
                    FormFieldState.Unknown,
                    -> {
                        fdiSietIssuedByWho.tag = fieldState.value
                        fdiSietIssuedByWho.editText.setText("")
                    }
                    is FormFieldState.Valid -> {
                        fdiSietIssuedByWho.tag = fieldState.value
                        fdiSietIssuedByWho.editText.setText(documentCountry)
                    }
                }
                fdiSietIssuedByWho.editText.setSafeClickListener {
                    viewModel.openDulCountrySelector(fdiSietIssuedByWho.tag.toString())
                }
            }
        }
    }

    /**
     * showLoading(false) sets the button to disabled. The next lines then overwrite its state, so
     * this order must be kept for the validity check to decide the final enabled flag.
     */
    private fun processData(uiState: DocumentInfoUIState.Data) = withViewBinding {
        showLoading(false)
        rootDocInfo.run {
            buttonContinue.isLoading = false
            buttonContinue.isEnabled = uiState.formState.isValid()
            uiState.formState.fields.forEach { (key, value) ->
                when (key) {
                    DocumentInfoForm.Field.Serial -> {
                        fdiSietSerial.updateSecuredInputText(value, textWatcherHolder[DocumentInfoForm.Field.Serial])
                        fdiSietSerial.hideErrorIfEmpty()
                    }
                    DocumentInfoForm.Field.Number -> {
                        fdiSietNumber.updateSecuredInputText(value, textWatcherHolder[DocumentInfoForm.Field.Number])
                        fdiSietNumber.hideErrorIfEmpty()
                    }
                    DocumentInfoForm.Field.DateOfIssue -> {
                        fdiSietDateOfIssue.updateSecuredInputText(value, textWatcherHolder[DocumentInfoForm.Field.DateOfIssue])
                        // Date errors stay hidden until the input reaches ten characters, the
                        // length of DD.MM.YYYY. For example, "12.05" is five characters, so its
                        // error is cleared even though the state may be Invalid.
                        if (fdiSietDateOfIssue.text.length < 10) {
                            fdiSietDateOfIssue.isError = false
                            fdiSietDateOfIssue.inputError = ""
                        }
                    }
                    DocumentInfoForm.Field.ValidUntil -> {
                        // true selects the expiry-date error keys for range errors in
                        // getErrorMessageKey.
                        fdiSietValidUntil.updateSecuredInputText(value, textWatcherHolder[DocumentInfoForm.Field.ValidUntil], true)
                        if (fdiSietValidUntil.text.length < 10) {
                            fdiSietValidUntil.isError = false
                            fdiSietValidUntil.inputError = ""
                        }
                    }
                    DocumentInfoForm.Field.DulCountry -> setDocumentCountry(value, uiState.documentCountryText)
                    DocumentInfoForm.Field.Citizenship -> setCitizenShip(value, uiState.citizenshipText)
                    DocumentInfoForm.Field.PlaceOfBirth ->
                        fdiSietBirthPlace.updateSecuredInputText(value, textWatcherHolder[DocumentInfoForm.Field.PlaceOfBirth])
                }
            }
            // Runs on every Data emission so the issue-date minimum follows the user's birth date.
            updateIssueDateCalendar(uiState.userBirthDay)
        }
    }

    /**
     * The issue date can fall at most on yesterday. Its earliest date is the day after birthDate;
     * for example, a birth date of 2000-03-10 gives 2000-03-11. Without a birth date, the earliest
     * is today minus 100 years. The valid-until date can start no earlier than tomorrow.
     */
    fun FragmentDocumentInfoBinding.updateIssueDateCalendar(
        birthDate: LocalDate? = null,
    ) {
        with(rootDocInfo.fdiSietDateOfIssue) {
            setDatePickerMaxDate(yesterday().toEpoch())
            setDatePickerMinDate(birthDate?.plus(1, DateTimeUnit.DAY)?.toEpoch() ?: today().minus(100, DateTimeUnit.YEAR).toEpoch())
        }

        getMinDateOfIssueLong()

        with(rootDocInfo.fdiSietValidUntil) {
            setDatePickerMinDate(tomorrow().toEpoch())
        }
    }

    /**
     * Clears the error only while the field is empty, so an untouched or erased field shows no
     * message.
     */
    private fun SecuredInputEditText.hideErrorIfEmpty() {
        if (text.isEmpty()) {
            isError = false
            inputError = ""
        }
    }

    /**
     * Maps a validation error to a localization key. isExpiryDate changes only the two range
     * errors. For example, RangeDateValidatorErrorMax gives "issue_date_in_future" for the issue
     * date and "check_expiry_date" for the expiry date. Any unmapped error uses its own toString()
     * as the key.
     */
    private fun getErrorMessageKey(err: ValidationError, isExpiryDate: Boolean? = false): String =
        when (err) {
            is DULNumberSymbolsValidatorError -> "latin_digits_symbols_only"
            is DULSerialSymbolsValidatorError -> "latin_digits_dash_only"
            is RangeDateValidatorErrorMin -> if (isExpiryDate == true) "check_expiry_date" else "check_issue_date"
            is RangeDateValidatorErrorMax -> if (isExpiryDate == true) "check_expiry_date" else "issue_date_in_future"
            is DateAfterValidatorError -> "dul_valid_until_date_error"
            is DDMMYYYYValidatorError -> "invalid_date"
            is BirthPlaceSymbolsValidatorError -> "error_dul_birth_place"

            else -> err.toString()
        }

    /**
     * Writes a field state into the view without triggering the field's watcher. The watcher is
     * detached first, then the text and error are set, then the cursor is restored, and finally
     * the watcher is re-attached. The cursor position is read before the text changes so it can be
     * put back.
     */
    private fun SecuredInputEditText.updateSecuredInputText(
        value: FormFieldState,
        textWatcher: TextWatcher,
        isExpiryDate: Boolean? = false,
    ) {
        editText.removeTextChangedListener(textWatcher)
        val cursorPosition = editText.selectionStart
        val cursorAtEnd = cursorPosition == editText.text?.length
        when (value) {
            is FormFieldState.Invalid -> {
                text = value.text
                // An empty-field error is never shown inline. Only format or range errors display
                // a message, looked up via getErrorMessageKey. If localizedStrings is null, the
                // message is an empty string but the error flag is still set.
                if (value.error is NotEmptyValidationError) {
                    isError = false
                    inputError = ""
                } else {
                    inputError = localizedStrings?.get(getErrorMessageKey(value.error, isExpiryDate)) ?: ""
                    isError = true
                }
            }
            FormFieldState.Unknown -> {
                text = ""
                inputError = ""
                isError = false
            }
            is FormFieldState.Valid -> {
                text = value.text
                inputError = ""
                isError = false
            }
        }
        // Restore the cursor, clamped to the new text length
        when {
            // A cursor at the end stays at the end even when the text grows. For example, if
            // "AB12" with the cursor at 4 becomes "AB123", the cursor moves to 5. A cursor at 6 in
            // text shortened to 3 moves to 3.
            cursorAtEnd -> editText.setSelection(text.length)
            (text.length < cursorPosition) -> editText.setSelection(text.length)
            else -> editText.setSelection(cursorPosition)
        }
        // The watcher is re-attached only after all programmatic changes, so none of them are
        // reported back to updateField.
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * The button's enabled and loading flags follow isLoading directly, while the input fields
     * take its inverse. processData calls this with false and then sets the button's enabled flag
     * itself.
     */
    private fun showLoading(isLoading: Boolean = true) = withViewBinding {
        buttonContinue.isEnabled = isLoading
        buttonContinue.isLoading = isLoading
        rootDocInfo.run {
            fdiSietSerial.isEnabled = !isLoading
            fdiSietNumber.isEnabled = !isLoading
            fdiSietDateOfIssue.isEnabled = !isLoading
            fdiSietValidUntil.isEnabled = !isLoading
            fdiSietIssuedByWho.isEnabled = !isLoading
            fdiSietCitizenship.isEnabled = !isLoading
            fdiSietBirthPlace.isEnabled = !isLoading
        }
    }
}

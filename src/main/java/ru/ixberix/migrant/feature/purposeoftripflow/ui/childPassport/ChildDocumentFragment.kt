/*
 * Shows the child identity-document form from ChildDocumentViewModel state and sends user edits
 * back to it. bindViews starts two collectors that run while the view is STARTED. One redraws the
 * app bar. The other sends each Data state to processData, which writes every form field through
 * updateSecuredInputText. Typed text travels from the per-field watchers in textWatcherHolder to
 * viewModel.updateField. The citizenship value comes from the "CITIZENSHIP_DATA" fragment result
 * or from the no-citizenship checkbox. editMode is written by processData and read by
 * updateButtonText, so the button label depends on the last Data state received.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport

import android.os.Bundle
import android.os.LocaleList
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.validations.base.ValidationError
import ru.ixberix.migrant.core.validations.validator.BirthPlaceSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidatorError
import ru.ixberix.migrant.core.validations.validator.DULNumberSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.DULSerialSymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.DateAfterValidatorError
import ru.ixberix.migrant.core.validations.validator.DateBeforeValidatorError
import ru.ixberix.migrant.core.validations.validator.IssuedBySymbolsValidatorError
import ru.ixberix.migrant.core.validations.validator.NotEqualDateValidatorError
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMax
import ru.ixberix.migrant.core.validations.validator.RangeDateValidatorErrorMin
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentChildPassportBinding
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindClearIcon
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.ixberix.migrant.utils.localDateToEpoch
import ru.ixberix.migrant.utils.nowToEpoch
import ru.obvera.uikit.R as uikitR
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText

@AndroidEntryPoint
class ChildDocumentFragment :
    Hilt_ChildDocumentFragment<FragmentChildPassportBinding, ChildDocumentViewModel>(FragmentChildPassportBinding::inflate) {
    /**
     * Stays false until the first Data state arrives, so processLocalization run before that
     * labels the button with the "continue" string.
     */
    private var editMode: Boolean = false

    companion object {
        /**
         * Used only by the fallback branch of getErrorMessageKey.
         */
        val logger: KmLog = logging("ChildDocumentFragment")

        /**
         * These values live in the companion object. The fixed lower limit is computed once per
         * process, while the "now" limits are read again on each access, so they advance while
         * the app keeps running.
         */
        val issuedByMinDate =
            localDateToEpoch(LocalDateTime.of(1900, 1, 1, 0, 0, 0))
        /**
         * processData reads both "now" getters on every Data render, so the date pickers get fresh
         * upper and lower bounds each time the state changes.
         */
        val issuedByMaxDate get() = nowToEpoch()
        val validUntilMinDate get() = nowToEpoch()
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: ChildDocumentViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * get(field) supplies the watcher for a field, and the lambda sends that field's new text to
     * updateField. updateSecuredInputText removes and re-adds the watcher it receives, so get must
     * return the same instance each time for the removal to detach it.
     */
    private val textWatcherHolder = TextWatchersHolder { field, str ->
        viewModel.updateField(field, str)
    }

    override val uiMessagesScreenId: String = ScreenKey.ElapChildDul.key

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation with the fragment arguments, or an empty Bundle when there
        // are none, so the view model never receives null here.
        viewModel.reInit(arguments ?: Bundle())
        // A result without CITIZENSHIP_ID is forwarded as an empty string. The checkbox path
        // passes null instead, so the two reach updateCitizenship with different values.
        setFragmentResultListener("CITIZENSHIP_DATA") { key, bundle ->
            bundle.getString("CITIZENSHIP_ID")
                .let { viewModel.updateCitizenship(it ?: "") }
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding { val binding = this

            // The title goes through the view model, which republishes it via topAppBarState
            // rather than setting it on the view directly.
            viewModel.updateAppBarTitle(localizedStrings["trip_data"])

            // Chooses between "save" and "continue" from the current editMode.
            updateButtonText(localizedStrings)

            binding.serial.label = localizedStrings["series"]
            binding.serialComment.setText(localizedStrings["if_available"])
            binding.number.label = localizedStrings["number"]
            binding.issuedDate.label = localizedStrings["issue_date"]
            binding.validuntildate.label = localizedStrings["valid_until"]
            binding.validuntildateComment.setText(localizedStrings["if_available"])
            binding.issuedby.label = localizedStrings["issued_by"]
            binding.citizenship.label = localizedStrings["specify_citizenship"]
            binding.birthplace.label = localizedStrings["birth_place"]

            binding.serial.hint = localizedStrings["serial_field_hint"]
            binding.number.hint = localizedStrings["serial_field_hint"]
            binding.issuedDate.hint = localizedStrings["date_format"]
            binding.validuntildate.hint = localizedStrings["date_format"]
            binding.issuedby.hint = localizedStrings["issued_by"]
            binding.citizenship.hint = localizedStrings["specify_citizenship"]
            binding.birthplace.hint = localizedStrings["child_place_of_birth"]
            binding.citizenshipNotExists.text = localizedStrings["no_citizenship"]


        }
    }

    override fun FragmentChildPassportBinding.bindViews() {
        val binding = this

        // Fixed starting progress for this form step; setProgressAnimationOnScroll below changes
        // it while scrolling.
        binding.pbCompletion.setProgress(36)

        var topAppBarState = viewModel.topAppBarState

        // repeatOnLifecycle cancels collection when the view stops and restarts it on start. The
        // appbar builder re-registers the language and back handlers on each emission.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    binding.appbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { viewModel.goBack() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Initial and Loading render the same way. Only Data fills the form.
                uiState.collect { state ->
                    when (state) {
                        is ChildPassportFragmentUIState.Data -> processData(state)
                        is ChildPassportFragmentUIState.Initial -> showLoading()
                        is ChildPassportFragmentUIState.Loading -> showLoading()
                    }
                }
            }
        }

        // Typing and focus are disabled so that tapping opens the country picker instead of a
        // keyboard. Both icon resources are the arrow, so the clear icon looks the same as the end
        // icon.
        binding.citizenship.editText.apply {
            isFocusableInTouchMode = false
            isFocusable = false
            isClickable = true
            inputType = InputType.TYPE_CLASS_TEXT
            bindClearIcon(
                null,
                endIconRes = uikitR.drawable.ic_arrow_down,
                clearIconRes = uikitR.drawable.ic_arrow_down
            )

        }

        // This first listener passes an empty id. setCitizenShip replaces it with one that passes
        // the stored tag once a Citizenship field state is rendered.
        binding.citizenship.editText.setSafeClickListener {
            viewModel.openCountries("")
        }

        // Whether the button can be pressed is decided in processData from validity and
        // dataChanged.
        binding.buttonContinue.setOnClickListener {
            viewModel.sendForm()
        }

        binding.pbCompletion.setProgressAnimationOnScroll(
            binding.scrollContainer,
            20,
            28
        )

    }

    /**
     * When localizedStrings is null, the button text is set to null.
     */
    private fun updateButtonText(localizedStrings: LocalizedStrings?) {
        withViewBinding { val binding = this
            if (editMode) {
                binding.buttonContinue.text = localizedStrings?.get("save")
            } else {
                binding.buttonContinue.text = localizedStrings?.get("continue")
            }
        }
    }

    fun processData(
        uiState: ChildPassportFragmentUIState.Data,

        ) {

        // Stored before updateButtonText runs below, so the label matches this state and not the
        // previous one.
        editMode = uiState.editMode

        withViewBinding { val binding = this

            // The first key of the pair fills formInfo and the second fills formHeader.
            val (title, header) = getFormTitle(uiState.formState.docType)

            updateButtonText(localizedStrings)
            binding.formInfo.text = localizedStrings?.get(title)
            binding.formHeader.text = localizedStrings?.get(header)

            // toggle stepper
            if (uiState.editMode) {
                // INVISIBLE hides the progress bar but keeps its layout space, so the form does
                // not shift between edit and create modes.
                binding.pbCompletion.setVisibility(View.INVISIBLE)
            } else {
                binding.pbCompletion.setVisibility(View.VISIBLE)
            }

            binding.buttonContinue.isLoading = false
            // Both conditions are required. For example, an edit session opened with valid but
            // unchanged data keeps the button disabled until something differs.
            binding.buttonContinue.isEnabled =
                uiState.formState.isValid() && uiState.dataChanged

            // Only Passport and Other show a valid-until date; BirthCert hides it.
            binding.validuntildate.isVisible =
                listOf(ChildDocumentType.Passport, ChildDocumentType.Other).contains(
                    uiState.formState.docType
                )

            if (uiState.formState.docType == ChildDocumentType.Other) {
                binding.citizenshipNotExists.isVisible = true
                // This listener only handles checking. When the Citizenship field is rendered for
                // Other, updateCheckBox replaces it with one that also handles unchecking.
                binding.citizenshipNotExists.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        viewModel.updateCitizenship(null)
                    }
                }
            } else {
                binding.citizenshipNotExists.isVisible = false
            }

            // Each field is rewritten in full on every Data state. The watcher is detached during
            // each write, so these writes do not call updateField.
            uiState.formState.fields.forEach { (field, value) ->
                when (field) {
                    ChildDocumentForm.Field.Serial -> {
                        updateSecuredInputText(
                            binding.serial,
                            value,
                            textWatcherHolder.get(field),
                            field
                        )
                        binding.serial.hideErrorIfEmpty()
                        // Asks the keyboard for English input. isSingleLine false lets long values
                        // wrap instead of scrolling sideways.
                        binding.serial.editText.imeHintLocales =
                            LocaleList(Locale.ENGLISH)
                        binding.serial.editText.isSingleLine = false
                    }

                    ChildDocumentForm.Field.Number -> {
                        updateSecuredInputText(
                            binding.number,
                            value,
                            textWatcherHolder.get(field),
                            field
                        )
                        binding.number.hideErrorIfEmpty()

                        binding.number.editText.imeHintLocales =
                            LocaleList(Locale.ENGLISH)
                        binding.number.editText.isSingleLine = false
                    }

                    ChildDocumentForm.Field.IssueDate -> {
                        updateSecuredInputText(
                            binding.issuedDate,
                            value,
                            textWatcherHolder.get(field),
                            field
                        )
                        // Issue dates can be picked from the fixed lower limit up to the current
                        // time.
                        binding.issuedDate.setDatePickerMinDate(issuedByMinDate)
                        binding.issuedDate.setDatePickerMaxDate(issuedByMaxDate)
                        // Clears the error shown by updateSecuredInputText while the date is
                        // shorter than 10 characters. A date still being typed shows no error; a
                        // full-length invalid date keeps its message.
                        binding.issuedDate.showErrorIfDateCompleted()
                        // Set after the text is written so the numeric keypad is used for date
                        // entry.
                        binding.issuedDate.editText.inputType = InputType.TYPE_CLASS_NUMBER
                    }

                    ChildDocumentForm.Field.ValidUntilDate -> {
                        updateSecuredInputText(
                            binding.validuntildate,
                            value,
                            textWatcherHolder.get(field),
                            field
                        )
                        // Only a lower bound is set. Valid-until dates can be picked from now into
                        // the future with no upper limit.
                        binding.validuntildate.setDatePickerMinDate(validUntilMinDate)
                        binding.validuntildate.showErrorIfDateCompleted()
                        binding.validuntildate.editText.inputType = InputType.TYPE_CLASS_NUMBER
                    }

                    ChildDocumentForm.Field.IssuedBy -> {
                        updateSecuredInputText(
                            binding.issuedby,
                            value,
                            textWatcherHolder.get(field),
                            field
                        )
                        binding.issuedby.hideErrorIfEmpty()
                        binding.issuedby.editText.imeHintLocales =
                            LocaleList(Locale.ENGLISH)
                        binding.issuedby.editText.isSingleLine = false

                    }

                    ChildDocumentForm.Field.BirthPlace -> {
                        updateSecuredInputText(
                            binding.birthplace,
                            value,
                            textWatcherHolder.get(field),
                            field
                        )
                        binding.birthplace.hideErrorIfEmpty()
                        binding.birthplace.editText.imeHintLocales =
                            LocaleList(Locale.ENGLISH)
                        binding.birthplace.editText.isSingleLine = false
                    }

                    ChildDocumentForm.Field.Citizenship -> {
                        // Runs for every document type. The checkbox sync below runs only for
                        // Other, where the checkbox is visible.
                        setCitizenShip(value, uiState.citizenshipText)
                        if ( uiState.formState.docType == ChildDocumentType.Other) {
                            // An empty-string value checks the box. Unknown, or any non-empty id,
                            // unchecks it.
                            when (value) {
                                is FormFieldState.Unknown -> updateCheckBox(false)
                                else -> {
                                    if (value.value == "") {
                                        updateCheckBox(true)
                                    } else  {
                                        updateCheckBox(false)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches the listener before setting isChecked so this change does not call
     * updateCitizenship and send a new state back. The reattached listener handles both
     * directions: checked sends null and unchecked resets the citizenship to unknown.
     */
    private fun updateCheckBox(
        value: Boolean
    ) {
        withViewBinding { val binding = this
            binding.citizenshipNotExists.setOnCheckedChangeListener(null)
            binding.citizenshipNotExists.isChecked = value
            binding.citizenshipNotExists.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    viewModel.updateCitizenship(null)
                } else {
                    viewModel.updateCitizenshipToUnknown()
                }
            }
        }
    }

    /**
     * Any length under 10 counts as incomplete. For example, five typed characters clear isError
     * and inputError even when the state is Invalid.
     */
    private fun SecuredInputEditText.showErrorIfDateCompleted() {
        if (text.length < 10) {
            isError = false
            inputError = ""
        }
    }

    /**
     * The tag holds the citizenship id from the field state: the raw text for Invalid and Valid,
     * and empty for Unknown. The visible text is citizenshipText only for Valid, so an Invalid id
     * shows as an empty field.
     */
    private fun setCitizenShip(
        fieldState: FormFieldState,
        citizenshipText: String?,
    ) {
        withViewBinding { val binding = this
            when (fieldState) {
                is FormFieldState.Invalid -> {
                    binding.citizenship.tag = fieldState.text
                    binding.citizenship.editText.setText("")
                }
                is FormFieldState.Unknown -> {
                    binding.citizenship.tag = ""
                    binding.citizenship.editText.setText("")
                }
                is FormFieldState.Valid -> {
                    binding.citizenship.tag = fieldState.text
                    binding.citizenship.editText.setText(citizenshipText)
                }
            }
            // Every branch above sets the tag, so this listener replaces the one from bindViews on
            // each render and passes the stored id to openCountries.
            binding.citizenship.tag?.let { tag ->
                binding.citizenship.editText.setSafeClickListener {
                    viewModel.openCountries(tag.toString())
                }
            }
        }
    }

    /**
     * An emptied field shows no error even if its state is Invalid; the error appears again once
     * text is entered.
     */
    private fun SecuredInputEditText.hideErrorIfEmpty() {
        if (text.length == 0) {
            isError = false
            inputError = ""
        }
    }


    /**
     * Several error types share one key. For example, both DateBefore and DateAfter errors map to
     * "dul_valid_until_date_error". An unrecognized error is logged, and its toString() is used as
     * the lookup key.
     */
    private fun getErrorMessageKey(fieldName: FormFieldMarker, err: ValidationError): String =
        when (err) {
            is DDMMYYYYValidatorError -> "invalid_date"
            is RangeDateValidatorErrorMin,
            is NotEqualDateValidatorError -> "check_issue_date"
            is RangeDateValidatorErrorMax -> "issue_date_in_future"
            is DateBeforeValidatorError,
            is DateAfterValidatorError -> "dul_valid_until_date_error"
            is DULSerialSymbolsValidatorError -> "dul_serial_error"
            is DULNumberSymbolsValidatorError -> "dul_number_error"
            is BirthPlaceSymbolsValidatorError -> "error_dul_birth_place"
            is IssuedBySymbolsValidatorError -> "error_dul_issued_by"
            else -> {
                logger.i { "getErrorMessageKey $fieldName, $err. Unknown error type. " }
                err.toString()
            }
        }

    private fun updateSecuredInputText(
        field: SecuredInputEditText,
        value: FormFieldState,
        textWatcher: TextWatcher,
        fieldName: FormFieldMarker
    ) {
        // Without removing the watcher, setting field.text would fire updateField and feed the
        // view model's own value back to it.
        field.editText.removeTextChangedListener(textWatcher)

        // The caret position is saved before the text is replaced, because the write moves it.
        val selectionStart = field.editText.selectionStart
        // True when the caret was at the end of the old text, so the caret follows the end after
        // the update.
        val selEnd = field.editText.text?.length == selectionStart

        when (value) {
            is FormFieldState.Unknown -> {
                field.text = ""
                field.inputError = ""
                field.isError = false
            }
            is FormFieldState.Invalid -> {
                field.text = value.text
                // Falls back to an empty message when no localization is loaded.
                field.inputError = localizedStrings?.get(getErrorMessageKey(fieldName, value.error)) ?: ""
                field.isError = true

            }
            is FormFieldState.Valid -> {
                field.text = value.text
                field.inputError = ""
                field.isError = false
            }
        }

        // Caret rules, by example. With old text "AB12" and the caret at 4 (the end), new text
        // "AB123" puts it at 5. With the caret at 3 and new text "A", it is clamped to 1.
        // Otherwise it stays at 3.
        if (selEnd) field.editText.setSelection(field.text.length)
        else if(field.text.length < selectionStart) field.editText.setSelection(field.text.length)
        else field.editText.setSelection(selectionStart)

        // Re-attached only after the text and selection are final, so the user's next keystroke
        // reaches updateField again.
        field.editText.addTextChangedListener(textWatcher)
    }

    /**
     * The button is enabled while its loading indicator is shown. The next Data state turns
     * loading off and recomputes isEnabled.
     */
    fun showLoading() {
        withViewBinding { val binding = this
            binding.buttonContinue.isEnabled = true
            binding.buttonContinue.isLoading = true
        }
    }

    /**
     * The when covers each ChildDocumentType without an else branch, so adding a type requires a
     * new pair here. Each pair lists the form info key first and the header key second.
     */
    private fun getFormTitle(documentType: ChildDocumentType): Pair<String, String> {
        return when (documentType) {
            ChildDocumentType.Passport -> "enter_data_as_in_passport" to "child_passport"
            ChildDocumentType.BirthCert -> "child_data_from_certificate" to "kid_birth_cert_form_title"
            ChildDocumentType.Other -> "child_data_from_document" to "other_document"
        }
    }

}

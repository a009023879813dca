/*
 * Shows the SNILS entry step of registration: typed text goes to SnilsViewModel through a
 * per-field text watcher, and the view model's state flows come back to redraw the field, its
 * error and the continue button. The app bar and the ui state are collected in two coroutines that
 * run only while the view is STARTED. A Data state is drawn by processData, and Initial or Loading
 * by showLoading. When state text is written back into the input, the watcher is detached first
 * and the cursor is restored, so the write does not feed into updateField again.
 */
package ru.ixberix.migrant.feature.registration.ui.snils

import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.validations.base.ValidationError
import ru.ixberix.migrant.core.validations.validator.SnilsCheckSumValidatorError
import ru.ixberix.migrant.feature.registration.databinding.FragmentSnilsBinding
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText

@AndroidEntryPoint
internal class SnilsFragment : Hilt_SnilsFragment<FragmentSnilsBinding, SnilsViewModel>(FragmentSnilsBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: SnilsViewModel by viewModels()

    /**
     * Every edit is reported as updateField(field, value); the same watcher instance is fetched by
     * field later so it can be removed and re-added around text that the code writes itself.
     */
    private val textWatcherHolder: TextWatchersHolder =
        TextWatchersHolder { field, value ->
            viewModel.updateField(field, value)
        }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments are replaced by an empty Bundle, so reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings["registration"])
            formHeader.setText(localizedStrings["snils"])
            snilsDescription.setText(localizedStrings["what_is_snils"])
            buttonContinue.text = localizedStrings["continue"]
            etSnils.editText.hint = localizedStrings["snils_hint"]
        }
    }

    override fun FragmentSnilsBinding.bindViews() {
        pbCompletion.setProgress(36)
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection is cancelled when the view stops and restarted on start, so the app
                // bar is only rebuilt while it is visible.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.topAppBarState.collect { appBarState ->
                        appbar.appbar {
                            this.state { appBarState }
                            langClick { viewModel.toLanguageSelection() }
                            appbarBackClick {
                                findNavController().navigateUp()
                            }
                        }
                    }
                }
            }
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { state ->
                        when (state) {
                            is SnilsFragmentUIState.Data -> processData(state)
                            // Initial and Loading are drawn the same way: a busy button and a
                            // locked input.
                            SnilsFragmentUIState.Initial, SnilsFragmentUIState.Loading -> showLoading()
                        }
                    }
                }
            }
        }
        bindFormFields()

        // Ties the progress bar to scrolling of scrollContainer, animating from
        // SCREEN_PROGRESS_VALUE toward SCREEN_NEXT_PROGRESS_VALUE.
        pbCompletion.setProgressAnimationOnScroll(
            scrollContainer,
            SCREEN_PROGRESS_VALUE,
            SCREEN_NEXT_PROGRESS_VALUE
        )
        buttonContinue.setOnClickListener {
            viewModel.sendForm()
        }
        snilsDescription.setOnClickListener {
            viewModel.openInfoDialog()
        }
    }

    private fun bindFormFields() {
        withViewBinding {
            // The watcher is attached once here; updateSecuredInputText expects this exact
            // instance to be present.
            etSnils.editText.addTextChangedListener(textWatcherHolder[SnilsForm.Field.Snils])
            hideErrorIfEmpty(etSnils)
            etSnils.editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
    }

    private fun hideErrorIfEmpty(field: SecuredInputEditText) {
        if (field.text.isEmpty()) {
            field.isError = false
            field.inputError = ""
        }
    }

    @VisibleForTesting
    fun processData(data: SnilsFragmentUIState.Data) = withViewBinding {
        buttonContinue.isLoading = false
        // The button is enabled only for a valid form; the label becomes "save" and is null until
        // localized strings have arrived.
        buttonContinue.isEnabled = data.isValid()
        buttonContinue.text = localizedStrings?.get("save")
        data.formState.fields.forEach { (field, value) ->
            when (field) {
                SnilsForm.Field.Snils -> {
                    // The input is unlocked here again after showLoading disabled it.
                    etSnils.isEnabled = true
                    updateSecuredInputText(
                        etSnils,
                        value,
                        textWatcherHolder[SnilsForm.Field.Snils]
                    )
                    // While the text is shorter than FORMATTED_SNILS_LENGTH, any error is hidden
                    // even for an Invalid state, so a half-typed number is not flagged until it
                    // reaches full length.
                    if (etSnils.text.length < SnilsForm.FORMATTED_SNILS_LENGTH) {
                        etSnils.isError = false
                        etSnils.inputError = ""
                    }
                }
            }
        }
    }

    private fun getErrorMessageKey(err: ValidationError): String {
        // A checksum failure maps to the "snils_not_found" key; any other error uses its
        // toString() as the key, and a key with no string shows an empty error through orEmpty().
        return when (err) {
            is SnilsCheckSumValidatorError -> {
                "snils_not_found"
            }
            else -> {
                err.toString()
            }
        }
    }

    private fun updateSecuredInputText(
        field: SecuredInputEditText,
        value: FormFieldState,
        textWatcher: TextWatcher
    ) {
        // Without removing the watcher, setting field.text would call updateField again and start
        // a fresh state emission from the code's own write.
        field.editText.removeTextChangedListener(textWatcher)
        // Cursor position is captured before the text is replaced
        val selectionStart = field.editText.selectionStart
        // Null text gives a null length, so the comparison is false and the cursor is treated as
        // not at the end.
        val cursorWasAtEnd =
            selectionStart == field.editText.text?.length

        when (value) {
            FormFieldState.Unknown -> {
                field.text = ""
                field.inputError = ""
                field.isError = false
            }
            is FormFieldState.Valid -> {
                field.text = value.text
                field.inputError = ""
                field.isError = false
            }
            is FormFieldState.Invalid -> {
                field.text = value.text
                field.inputError =
                    localizedStrings?.get(getErrorMessageKey(value.error)).orEmpty()
                field.isError = true
            }
        }
        // A cursor at the end stays at the end even if formatting lengthens the text; otherwise
        // the old position is clamped to the new length, e.g. selectionStart 5 with new text of
        // length 3 moves the cursor to 3.
        if (cursorWasAtEnd) {
            field.editText.setSelection(field.text.length)
        }
        else {
            if (field.text.length < selectionStart) {
                field.editText.setSelection(field.text.length)
            } else {
                field.editText.setSelection(selectionStart)
            }
        }
        // Re-attaching restores the path from user edits to the view model.
        field.editText.addTextChangedListener(textWatcher)
    }

    @VisibleForTesting
    fun showLoading() = withViewBinding {
        // The button stays enabled but shows its loading indicator while the input is locked.
        buttonContinue.isEnabled = true
        buttonContinue.isLoading = true
        etSnils.isEnabled = false
    }

    companion object {
        /* Начальное значение анимации progressBar на этом экране */
        private const val SCREEN_PROGRESS_VALUE = 20

        /* Процент заполнения progressBar у следующего экрана, до которого
        * будем анимировать заполнение progressBar текущего экрана при действиях пользователя */
        private const val SCREEN_NEXT_PROGRESS_VALUE = 28
    }
}

/*
 * Drives the first step of changing the account email: the user types a new address and taps
 * continue to send it. Each edit reaches the view model through a per-field text watcher. While
 * the view is started, two flows are collected: one sets the app bar and one redraws the screen
 * from each Data state, covering the field text, the button's enabled state, the link click and
 * any error snackbar. Localized strings fill in the labels whenever they arrive.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.core.ui_messages.durationShort
import ru.ixberix.migrant.core.ui_messages.iconError
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.feature.profile.databinding.FragmentEmailChangeFirstStageBinding
import ru.ixberix.migrant.utils.extensions.openLinkInBrowser
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText

@AndroidEntryPoint
class EmailChangeFirstStageFragment :
    Hilt_EmailChangeFirstStageFragment<FragmentEmailChangeFirstStageBinding, EmailChangeFirstStageViewModel>(
        FragmentEmailChangeFirstStageBinding::inflate
    ) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    @Inject
    lateinit var uiMessagesController: UiMessagesController

    override val viewModel: EmailChangeFirstStageViewModel by viewModels()

    /**
     * The holder gives each Field its own watcher that passes that field and the new text to
     * updateField. The same instance is fetched again later, so it can be detached and reattached.
     */
    private val textWatcherHolder = TextWatchersHolder { field, value ->
        viewModel.updateField(field, value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle is replaced by an empty one, so reInit always gets a non-null
        // value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("email_editing"))
            feGuetEmail.label = localizedStrings.get("new_email")
            feGuetEmail.inputHelper = localizedStrings.get("email_confirmation_address")
            feIvTvDescription.setText(localizedStrings.get("use_russian_email_services"))
            feTvAction.setText(localizedStrings.get("create_secure_email_short"))
            feBtnContinue.text = localizedStrings.get("send_email")
        }
    }

    override fun FragmentEmailChangeFirstStageBinding.bindViews() {
        val topAppBarState = viewModel.topAppBarState
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts on
            // return, so the app bar is not touched while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    when (state) {
                        is EmailChangeFirstStageFragmentState.Data      -> processData(state)
                        // Initial leaves the views as they are, with only the localized labels
                        // set.
                        EmailChangeFirstStageFragmentState.Initial      -> Unit
                    }
                }
            }
        }

        feBtnContinue.setOnClickListener { viewModel.sendData() }
        // updateSecuredInputText detaches this watcher and attaches it again on every Data state.
        feGuetEmail.editText.addTextChangedListener(textWatcherHolder[Field.Email])
    }

    private fun processData(data: EmailChangeFirstStageFragmentState.Data) {
        withViewBinding {
            feGuetEmail.updateSecuredInputText(data.email, textWatcherHolder[Field.Email])
            // Only a Valid email enables the button; both Unknown and Invalid disable it.
            feBtnContinue.isEnabled = data.email is FormFieldState.Valid
            // The listener is replaced on every Data state, so a click uses the latest guLkUrl.
            // With a null URL the tap is still reported but no browser opens.
            feTvAction.setOnClickListener {
                viewModel.tapEditMailCreateSecureMail()
                val guLkUrl = data.guLkUrl
                if (guLkUrl != null) guLkUrl.openLinkInBrowser(requireContext())
            }
            // A null error type shows nothing. If the localized strings are not loaded yet, the
            // snackbar shows an empty text.
            data.createErrorType?.let {
                val message = when (it) {
                    ErrorType.USE_IN_CURRENT_ACCOUNT -> localizedStrings?.get("mail_already_used")
                    ErrorType.USE_IN_ANOTHER_ACCOUNT -> localizedStrings?.get("use_in_another_account")
                    ErrorType.COMMON_ERROR           -> localizedStrings?.get("profile_email_change_first_stage_common_error")
                } ?: ""
                uiMessagesController.showSnackbar(
                    TemporarySnackbarBuilder().text(message).iconError().durationShort().build()
                )
                // This is called as soon as the snackbar is requested, not when it is dismissed.
                viewModel.toastClosed()
            }
        }
    }

    // Updates the text without triggering the watcher and keeps the cursor position where possible
    private fun SecuredInputEditText.updateSecuredInputText(
        value: FormFieldState,
        textWatcher: TextWatcher
    ) {
        // Detaching the watcher first keeps this code-driven text change from calling updateField
        // and feeding the value back to the view model.
        editText.removeTextChangedListener(textWatcher)
        val oldPosition = editText.selectionStart
        // Example: with the text "ab@c" and the cursor at 4, the cursor counts as at the end. If
        // the new text is "ab@cd", the cursor moves to 5.
        val wasAtTheEnd = oldPosition == editText.text?.length

        when (value) {
            is FormFieldState.Unknown -> text = ""
            is FormFieldState.Invalid -> text = value.text
            is FormFieldState.Valid   -> text = value.text
        }
        // The helper text is reset on every update.
        inputHelper = localizedStrings?.get("email_confirmation_address") ?: ""
        if (wasAtTheEnd) {
            editText.setSelection(text.length)
        } else if (text.length < oldPosition) {
            editText.setSelection(text.length)
        } else {
            editText.setSelection(oldPosition)
        }
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * This is the only field marker, and it is the key for the watcher in textWatcherHolder.
     */
    enum class Field : FormFieldMarker {
        Email
    }
}

/*
 * Screen for changing the password: it renders the view model's state into three password inputs,
 * a password-rules list and a save button, and sends edits and clicks back to the view model. Each
 * input has a watcher that passes its text to updateField. Whenever state is rendered, the
 * watchers are detached, the text is set and the watchers are attached again, so that text set
 * from the state does not loop back into the view model. State is collected only while the view is
 * STARTED. Data drives the errors, enabled flags, rules and one-shot snackbars, while Initial and
 * Loading show placeholders.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword

import android.os.Bundle
import android.text.Editable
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

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.core.ui_messages.durationLong
import ru.ixberix.migrant.core.ui_messages.iconError
import ru.ixberix.migrant.feature.profile.databinding.FragmentChangePasswordBinding
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragmentUIState.Data
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragmentUIState.Fields
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragmentUIState.Initial
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragmentUIState.Loading
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragmentUIState.SnackBarMsgType.ChangePwdError
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragmentUIState.SnackBarMsgType.GeneratePwdError
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.adapter.PasswordRuleListItem
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.adapter.PasswordRulesAdapter

@AndroidEntryPoint
class ChangePasswordFragment :
    Hilt_ChangePasswordFragment<FragmentChangePasswordBinding, ChangePasswordViewModel>(
        FragmentChangePasswordBinding::inflate
    ) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var uiMessagesController: UiMessagesController

    override val viewModel: ChangePasswordViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    val rulesAdapter = PasswordRulesAdapter()

    /**
     * The watchers are kept as fields so that clearListeners can remove the very instances that
     * setupListeners added; a watcher newly built by getTextWatcher would not match and would not
     * be removed.
     */
    val newPwdListener = getTextWatcher(Fields.NewPwd)
    val newPwdAgainListener = getTextWatcher(Fields.NewPwdConfirm)
    val oldPwdListener = getTextWatcher(Fields.OldPwd)

    /**
     * The field type is captured by the returned watcher, so one implementation serves all three
     * inputs; a null Editable is passed on as null text.
     */
    fun getTextWatcher(type: Fields): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateField(type, s?.toString())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reInit runs on every view creation with the fragment arguments, or with an empty Bundle
        // when there are none, so the view model never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("change_password_title"))
            fcpGuetInputOldPassword.label = localizedStrings.get("change_password_old_pwd")
            fcpGuetInputNewPassword.label = localizedStrings.get("change_password_new_pwd")
            fcpGuetAgainPassword.label = localizedStrings.get("change_password_repeate_new_pwd")
            fcpBtnPasswordEditBtn.text = localizedStrings.get("change_password")
        }
    }

    /**
     * Both collectors are tied to the view lifecycle: repeatOnLifecycle cancels collection when
     * the view stops and starts it again from the current state when it restarts.
     */
    override fun FragmentChangePasswordBinding.bindViews() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        // Tapping the link on the new-password field asks the view model for a generated password;
        // the result comes back through uiState like any other edit.
        fcpGuetInputNewPassword.setOnLinkClickLinkListener {
            viewModel.generatePassword()
        }

        fcpBtnPasswordEditBtn.setOnClickListener {
            viewModel.savePassword()
        }
        fcpRvPasswordTips.adapter = rulesAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        is Data -> processData(it)
                        // Initial and Loading render the same way, with masked fields and the
                        // button in its loading state.
                        Initial, Loading -> showLoading()
                    }
                }
            }
        }

        setupListeners()
    }

    private fun setupListeners() {
        withViewBinding {
            fcpGuetInputNewPassword.editText.addTextChangedListener(newPwdListener)
            fcpGuetInputOldPassword.editText.addTextChangedListener(oldPwdListener)
            fcpGuetAgainPassword.editText.addTextChangedListener(newPwdAgainListener)
        }
    }

    private fun clearListeners() {
        withViewBinding {
            fcpGuetInputNewPassword.editText.removeTextChangedListener(newPwdListener)
            fcpGuetInputOldPassword.editText.removeTextChangedListener(oldPwdListener)
            fcpGuetAgainPassword.editText.removeTextChangedListener(newPwdAgainListener)
        }
    }

    private fun showLoading() {
        withViewBinding {
            // Listeners are detached so that setting the text does not feed back into the view model
            clearListeners()
            // The "****" mask is written while the watchers are detached, so the placeholder never
            // reaches updateField as a real value.
            fcpGuetInputOldPassword.text = "****"
            fcpGuetInputOldPassword.isError = false

            fcpGuetInputNewPassword.text = "****"
            fcpGuetInputNewPassword.isError = false

            fcpGuetAgainPassword.text = "****"
            fcpGuetAgainPassword.isError = false
            setupListeners()

            // The button is set to loading only after the listeners are back, and it stays loading
            // until a Data state arrives.
            fcpBtnPasswordEditBtn.isLoading = true
        }
    }

    private fun processData(data: Data) {
        withViewBinding {
            clearListeners()
            fcpGuetInputOldPassword.text = data.oldPwd

            fcpGuetInputNewPassword.text = data.newPwd

            fcpGuetAgainPassword.text = data.newPwd2
            setupListeners()

            // Each rule is reduced to its description and its valid flag for the adapter.
            val list = data.rulesList.map { PasswordRuleListItem(it.description, it.valid) }

            // When the list is empty the RecyclerView is only hidden; the adapter keeps its
            // previous items until a non-empty list is rendered.
            if (list.isEmpty()) {
                fcpRvPasswordTips.visibility = View.GONE
            } else {
                fcpRvPasswordTips.visibility = View.VISIBLE
                rulesAdapter.setupItems(list)
            }

            updatePwdField(data)

            // The mismatch error appears only once the repeat field has text, so for example an
            // empty repeat next to a typed new password shows no error.
            if (data.newPwd2.isBlank() || data.newPwdRepeatValid()) {
                fcpGuetAgainPassword.isError = false
                fcpGuetAgainPassword.inputError = ""
            } else {
                fcpGuetAgainPassword.isError = true
                fcpGuetAgainPassword.inputError = (
                    localizedStrings?.get("change_password_error_no_identical") ?: ""
                )
            }

            // The repeat field stays disabled until the new password itself passes newPwdValid.
            fcpGuetAgainPassword.isEnabled = data.newPwdValid()

            fcpBtnPasswordEditBtn.isLoading = false
            // Rendering Data always ends the loading state; save is enabled only when allValid
            // holds.
            fcpBtnPasswordEditBtn.isEnabled = data.allValid()

            // The old-password error comes only from the oldPwdError flag in the state, and
            // otherwise the error is cleared, so it disappears on the next Data state without that
            // flag.
            if (data.oldPwdError) {
                fcpGuetInputOldPassword.isError = true
                fcpGuetInputOldPassword.inputError = (
                    localizedStrings?.get("change_password_error_old_pwd") ?: ""
                )
            } else {
                fcpGuetInputOldPassword.isError = false
                fcpGuetInputOldPassword.inputError = ""
            }

            // Snackbars are one-shot: after either message is shown, clearSnackBarState is called
            // so the view model can drop the message type from its state.
            data.snackBarMsgType?.let {
                when (it) {
                    ChangePwdError -> {
                        uiMessagesController.showSnackbar(
                            TemporarySnackbarBuilder.snackbarMessage {
                                // A missing localization yields empty text rather than skipping
                                // the snackbar.
                                text(localizedStrings?.get("change_password_common_error") ?: "")
                                iconError()
                                durationLong()
                            }
                        )
                    }

                    GeneratePwdError -> {
                        uiMessagesController.showSnackbar(
                            TemporarySnackbarBuilder.snackbarMessage {
                                text(localizedStrings?.get("change_password_generate_error") ?: "")
                                iconError()
                                durationLong()
                            }
                        )
                    }
                }
                viewModel.clearSnackBarState()
            }
        }
    }

    /**
     * The checks run in a fixed order: a notContainError message wins; a blank password clears
     * everything; an invalid password shows the generic error; a valid one shows the reuse error
     * if backendOldPassword is set, and otherwise shows the storage hint.
     */
    private fun updatePwdField(data: Data) {
        withViewBinding {
            if (!data.notContainError.isNullOrBlank()) {
                fcpGuetInputNewPassword.isError = true
                fcpGuetInputNewPassword.inputError = data.notContainError
            } else {
                // Clearing the helper here too ensures that deleting the password also removes an
                // earlier storage hint.
                if (data.newPwd.isNullOrBlank()) {
                    fcpGuetInputNewPassword.isError = false
                    fcpGuetInputNewPassword.inputError = ""
                    fcpGuetInputNewPassword.inputHelper = ""
                } else {
                    if (data.newPwdValid()) {
                        // For example, a password that passes newPwdValid but is flagged by
                        // backendOldPassword still gets the error state and an empty helper, so
                        // the storage hint is not shown.
                        if (data.backendOldPassword) {
                            fcpGuetInputNewPassword.isError = true
                            fcpGuetInputNewPassword.inputError = (
                                localizedStrings?.get("change_password_error_reuse") ?: ""
                            )
                            fcpGuetInputNewPassword.inputHelper = ""
                        } else {
                            fcpGuetInputNewPassword.isError = false
                            fcpGuetInputNewPassword.inputError = ""
                            // The hint replaces the error text only when the password is valid and
                            // not marked as reused.
                            fcpGuetInputNewPassword.inputHelper = (
                                localizedStrings?.get("change_password_store_pwd") ?: ""
                            )
                        }
                    } else {
                        fcpGuetInputNewPassword.isError = true
                        fcpGuetInputNewPassword.inputError = (
                            localizedStrings?.get("change_password_error")
                                ?: ""
                        )
                        fcpGuetInputNewPassword.inputHelper = ""
                    }
                }
            }
        }
    }
}

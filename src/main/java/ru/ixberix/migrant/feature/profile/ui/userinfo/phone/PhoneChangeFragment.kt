/*
 * Screen for adding or changing the account phone number, confirmed by an SMS code. While the view
 * is at least STARTED, it collects the view model's top-app-bar state and UI state and redraws the
 * form for each PhoneFragmentState. Edits in the text fields reach the view model through a
 * TextWatchersHolder. When a state is drawn, text is written back with the watcher detached, so
 * drawing does not echo into updateField. A single countDownTimer field is shared across redraws
 * and is cleared on finish and in onDestroyView. Button taps go to the view model, and cancel
 * first passes through a confirmation dialog.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.core.ui_messages.durationLong
import ru.ixberix.migrant.core.ui_messages.iconSuccess
import ru.ixberix.migrant.feature.profile.databinding.FragmentPhoneChangeBinding
import ru.ixberix.migrant.feature.profile.ui.views.ChangeContactInfoViewState
import ru.ixberix.migrant.feature.profile.ui.views.ChangePhoneIsBusyButMayUse
import ru.ixberix.migrant.feature.profile.ui.views.ChangePhoneIsBusyForDate
import ru.ixberix.migrant.feature.profile.ui.views.ChangePhoneNeedOldPhone
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.utils.extensions.formatByPattern
import ru.ixberix.migrant.utils.extensions.hideKeyboard
import ru.ixberix.migrant.utils.formatWithAt
import ru.obvera.uikit.view.control.textfield.InputEditText

@AndroidEntryPoint
class PhoneChangeFragment : Hilt_PhoneChangeFragment<FragmentPhoneChangeBinding, PhoneChangeViewModel>(
    FragmentPhoneChangeBinding::inflate
) {

    companion object {
        val logger = logging("PhoneChange fragment")
    }

    override fun FragmentPhoneChangeBinding.bindViews() {

        // The collection restarts each time the view reaches STARTED and is cancelled below it.
        // Every emitted state is reapplied to the app bar together with the back handler, which
        // navigates up.
        val topAppBarState = viewModel.topAppBarState
        val topAppBarOwner = viewLifecycleOwner
        topAppBarOwner.lifecycleScope.launch {
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { bindTopAppBarState ->
                    appbar.appbar {
                        state { bindTopAppBarState }
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    // Initial draws nothing, so the texts set in processLocalization stay as they
                    // are until a real state arrives.
                    when (val state = it) {
                        is PhoneFragmentState.CodeAwaiting -> processAwaitCode(state)
                        is PhoneFragmentState.Data -> processData(state)
                        PhoneFragmentState.Loading -> processLoading()
                        PhoneFragmentState.Initial -> {}
                    }
                }
            }
        }

        // Only the phone field gets its watcher here. The code field's watcher is attached the
        // first time updateSecuredInputText runs for it in processAwaitCode. The same holder entry
        // must be passed there so that it can be removed and added again.
        saocpnrEtPhoneNumber.editText.addTextChangedListener(textWatcherHolder[Field.Phone])

        saocpnrBtnConfirm.setOnClickListener {
            viewModel.clickContinueButton()
        }

        saocpnrBtnCancel.setOnClickListener {
            showConfirmCancelDialog()
        }
    }

    private fun processLoading() {
        withViewBinding {
            // While loading, the confirm button keeps its enabled flag and only shows progress.
            // The cancel button and code field are shown, as in the awaiting layout.
            saocpnrBtnConfirm.isLoading = true
            saocpnrBtnConfirm.isEnabled = true
            saocpnrBtnCancel.isVisible = true
            saocpnrEtCode.isVisible = true
        }
    }

    private fun processAwaitCode(awaiting: PhoneFragmentState.CodeAwaiting) {
        withViewBinding {
            // A non-null widget state means the number is busy or the old phone must confirm. The
            // info widget then replaces the phone field. Otherwise the phone field stays visible
            // but locked.
            val infoWidgetState = getInfoWidgetState(awaiting)
            if (infoWidgetState != null) {
                // Until localized strings are loaded, the title falls back to an empty string.
                viewModel.updateAppBarTitle(localizedStrings?.get("change_phone_prompt") ?: "")
                saocpnrInfo.isVisible = true
                saocpnrEtPhoneNumber.isVisible = false

                saocpnrInfo.onClickByActionButton = {
                    viewModel.clickInfoWidget()
                }
                saocpnrInfo.setState(infoWidgetState)
            } else {
                viewModel.updateAppBarTitle(localizedStrings?.get("add_phone_prompt") ?: "")
                saocpnrInfo.isVisible = false
                saocpnrEtPhoneNumber.isVisible = true
                // This shows the number the code was sent to, marked Valid, with its watcher
                // suppressed, so the view model does not get it back as an edit.
                saocpnrEtPhoneNumber.updateSecuredInputText(FormFieldState.Valid(awaiting.phone), textWatcherHolder[Field.Phone])
                saocpnrEtPhoneNumber.isEnabled = false
            }

            // Continue is enabled only while the entered code is Valid.
            saocpnrBtnConfirm.isEnabled = awaiting.code is FormFieldState.Valid
            saocpnrBtnConfirm.text = localizedStrings?.get("continue") ?: ""
            saocpnrBtnCancel.isVisible = true
            saocpnrEtCode.isVisible = true
            saocpnrEtCode.updateSecuredInputText(awaiting.code, textWatcherHolder[Field.Code])
            saocpnrIncInformer.icniClRoot.isVisible = false

            showTimerOrResend(awaiting = awaiting)

            if (awaiting.snackBarType != null) {
                showSnackBar(awaiting.snackBarType)
                // The snackbar is a one-shot. Clearing it in the view model keeps the next
                // CodeAwaiting emission from showing it again.
                viewModel.clearSnackBarState()
            }

            // The error is applied last, so it overrides nothing set above, and a null error wipes
            // an earlier message.
            processCodeError(awaiting)
        }
    }

    fun getInfoWidgetState(awaiting: PhoneFragmentState.CodeAwaiting): ChangeContactInfoViewState? {
        val checkStatus = awaiting.checkStatus
        // The checks run in priority order. A busy number with a release date comes first, then
        // any other busy number, then the old-phone requirement. For example, isFree=false with a
        // date gives the date variant even if unlinkOldPhone is true.
        if (checkStatus != null && !checkStatus.isFree && checkStatus.phoneCanBeUsedFromDate != null) {
            // The date is shown day-first, for example 05.03.2025, and is substituted with the
            // phone into the localized template.
            val phoneCanBeUsedFromDate = checkStatus.phoneCanBeUsedFromDate?.formatByPattern("dd.MM.yyyy") ?: ""
            return ChangePhoneIsBusyForDate(
                title = localizedStrings?.get("number_recently_linked") ?: "",
                desc = localizedStrings?.get("number_link_available_date")?.formatWithAt(awaiting.phone, phoneCanBeUsedFromDate) ?: ""
            )
        } else if (checkStatus != null && !checkStatus.isFree) {
            return ChangePhoneIsBusyButMayUse(
                title = localizedStrings?.get("number_in_another_account") ?: "",
                desc = localizedStrings?.get("enter_code_to_save_number")?.formatWithAt(awaiting.phone) ?: ""
            )
        } else if (awaiting.unlinkOldPhone) {
            return ChangePhoneNeedOldPhone(
                title = localizedStrings?.get("access_to_old_phone_required") ?: "",
                desc = (localizedStrings?.get("enter_code_from_phone") ?: "") + awaiting.phone,
                buttonText = localizedStrings?.get("no_access_to_old_phone") ?: ""
            )
        } else {
            return null
        }
    }

    fun processCodeError(state: PhoneFragmentState.CodeAwaiting) {
        withViewBinding {
            // A null codeError takes the run branch and resets inputError to an empty string.
            state.codeError?.let { codeError ->
                when (codeError) {
                    PhoneFragmentState.CodeErrorType.Timeout -> { saocpnrEtCode.inputError = (
                        localizedStrings?.get("profile_phone_error_timeout") ?: ""
                    ) }

                    is PhoneFragmentState.CodeErrorType.AttemptsLeft -> { saocpnrEtCode.inputError = (
                        localizedStrings?.get(if (codeError.attemptsLeft == 1) "profile_phone_error_wrong_code_1" else "profile_phone_error_wrong_code_2")
                            ?: ""
                    ) }

                    PhoneFragmentState.CodeErrorType.NoAttempts -> { saocpnrEtCode.inputError = (
                        localizedStrings?.get("code_send_limit_exceeded") ?: ""
                    ) }

                    PhoneFragmentState.CodeErrorType.WrongCode -> { saocpnrEtCode.inputError = (
                        localizedStrings?.get("invalid_confirmation_code") ?: ""
                    ) }
                }
            } ?: run { saocpnrEtCode.inputError = "" }
        }
    }


    fun showSnackBar(type: PhoneFragmentState.SnackBarType) {
        when (type) {
            PhoneFragmentState.SnackBarType.SmsSendComplete -> {
                val message = localizedStrings?.get("sms_sent")
                // If strings are not loaded yet, no snackbar is shown and nothing is retried.
                if (message != null) {
                    uiMessagesController.showSnackbar(TemporarySnackbarBuilder.snackbarMessage {
                        text(message)
                        iconSuccess()
                        durationLong()
                    })
                }
            }
        }
    }

    /**
     * Non-null exactly while a countdown is running. showTimerOrResend reads it to avoid starting
     * a second timer.
     */
    var countDownTimer: CountDownTimer? = null


    // Replaces the field text without notifying the watcher and keeps the caret where it was
    private fun InputEditText.updateSecuredInputText(value: FormFieldState, textWatcher: TextWatcher) {
        editText.removeTextChangedListener(textWatcher)
        val selectionStart = editText.selectionStart
        // Both the caret position and the at-end flag are taken before the text is replaced,
        // because replacing the text moves the caret.
        val wasAtEnd = selectionStart == editText.text?.length

        when (value) {
            is FormFieldState.Unknown -> text = ""
            is FormFieldState.Invalid -> text = value.text
            is FormFieldState.Valid -> text = value.text
        }

        if (wasAtEnd) {
            editText.setSelection(text.length)
        } else {
            // The old caret position is clamped to the new length. A caret at 5 in "1234567890"
            // replaced by "123" lands at 3, while a caret that was at the end follows the new end.
            if (text.length < selectionStart) {
                editText.setSelection(text.length)
            } else {
                editText.setSelection(selectionStart)
            }
        }

        editText.addTextChangedListener(textWatcher)
    }

    fun getLeftSeconds(ms: Long): String {
        val time = ms / 1000
        // Minutes and seconds are zero-padded, and hours are dropped. 125000 ms gives "02:05", and
        // 3725000 ms also gives "02:05".
        return "%02d:%02d".format(time % 3600 / 60, time % 60)
    }

    private fun showResendButton() {
        withViewBinding {
            // The helper text held the countdown, so it is emptied before the link is shown in its
            // place.
            saocpnrEtCode.inputHelper = ""
            saocpnrEtCode.inputLink = localizedStrings?.get("resend") ?: ""
            saocpnrEtCode.setOnLinkClickLinkListener {
                // The keyboard is hidden before the resend request.
                activity?.hideKeyboard()
                viewModel.resendCode()
            }
        }
    }

    private fun showTimerOrResend(awaiting: PhoneFragmentState.CodeAwaiting) {
        // A running timer is never restarted, so repeated CodeAwaiting emissions keep one
        // countdown. The field is cleared in onFinish and onDestroyView, which lets a later state
        // start a new one.
        if (countDownTimer != null) {
            return
        }

        withViewBinding {
            if (awaiting.codeRefreshTime != null) {
                saocpnrEtCode.inputLink = ""

                // codeRefreshTime is in milliseconds, the clock is compared at second precision
                val millisInFuture = awaiting.codeRefreshTime - (Clock.System.now().epochSeconds * 1000)
                // A deadline already passed, or no deadline at all, shows the resend link at once
                // without creating a timer.
                if (millisInFuture > 0) {
                    countDownTimer = object : CountDownTimer(millisInFuture, 1000) {

                        override fun onTick(millisUntilFinished: Long) {
                            // Each tick, about once a second, rewrites the helper as the localized
                            // prefix plus mm:ss.
                            val seconds = (localizedStrings?.get("resend_timer_text") ?: "") + " " + getLeftSeconds(millisUntilFinished)
                            saocpnrEtCode.inputHelper = seconds
                        }

                        override fun onFinish() {
                            showResendButton()
                            // The field is cleared after the link is shown, so a later
                            // CodeAwaiting can start a fresh countdown.
                            countDownTimer = null
                        }
                    }.start()

                } else {
                    showResendButton()
                }
            } else {
                showResendButton()
            }
        }
    }

    private fun processData(data: PhoneFragmentState.Data) {
        withViewBinding {
            // The title switches to the change prompt only once strings are available. There is no
            // empty fallback here.
            localizedStrings?.let { viewModel.updateAppBarTitle(it.get("change_phone_prompt")) }
            // The phone field is unlocked again and receives the view model's text without echoing
            // it. Continue follows the phone's validity, and the code area and cancel button are
            // hidden.
            saocpnrEtPhoneNumber.updateSecuredInputText(data.phone, textWatcherHolder[Field.Phone])
            saocpnrEtPhoneNumber.isEnabled = true
            saocpnrEtCode.isVisible = false
            saocpnrBtnConfirm.isLoading = false
            saocpnrBtnConfirm.isEnabled = data.phone is FormFieldState.Valid
            saocpnrBtnCancel.isVisible = false
        }
    }

    override val viewModel: PhoneChangeViewModel by viewModels()

    /**
     * The field key is ignored, and every change from either field is forwarded as its
     * FormFieldState value to updateField.
     */
    private val textWatcherHolder = TextWatchersHolder { _, value ->
        viewModel.updateField(value)
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var uiMessagesController: UiMessagesController

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is reinitialised from the fragment arguments, or from an empty Bundle,
        // every time a view is created, including after returning from the back stack.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun onDestroyView() {
        // The timer must stop with the view, because its callbacks write to the view's widgets.
        // Nulling it lets the next view start its own countdown.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * Keys for TextWatchersHolder entries. Each key yields the watcher that is attached to, and
     * detached from, the matching field.
     */
    enum class Field : FormFieldMarker {
        Phone,
        Code
    }

    /**
     * Sets the default texts for the add flow. The title set here is replaced by processData or
     * processAwaitCode when they run.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("add_phone_prompt"))
            saocpnrIncInformer.icniTvInformerMessage.setText(localizedStrings.get("confirmation_sms_info"))
            saocpnrEtPhoneNumber.label = localizedStrings.get("new_phone_number")
            saocpnrEtPhoneNumber.inputHelper = localizedStrings.get("code_will_be_sent_to_new_phone")
            saocpnrEtPhoneNumber.hint = localizedStrings.get("profile_phone_field_hint")
            saocpnrBtnCancel.setText(localizedStrings.get("cancel_changes"))
            saocpnrEtCode.label = localizedStrings.get("confirmation_code")
            saocpnrBtnConfirm.text = localizedStrings.get("request_code")
        }
    }

    fun showConfirmCancelDialog() {
        // The tap is reported before the dialog is shown, whatever the user then chooses.
        viewModel.reportCancelTap()

        // The dialog is built with the shared AlertDialogTheme. It can be dismissed, and "do not
        // cancel" just closes it. Only the positive button calls cancelPhoneChange.
        val errorDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
        errorDialogBuilder.setCancelable(true)
        errorDialogBuilder.setTitle(localizedStrings?.get("cancel_phone_change"))
        errorDialogBuilder.setMessage(localizedStrings?.get("new_phone_input_required"))
        errorDialogBuilder.setNegativeButton(localizedStrings?.get("do_not_cancel")) { _, _ ->
        }
        errorDialogBuilder.setPositiveButton(localizedStrings?.get("continue")) { _, _ ->
            viewModel.cancelPhoneChange()
        }

        errorDialogBuilder.create().show()
    }


}

/*
 * Drives the second step of changing an email: it shows the new address, takes the confirmation
 * code, runs a countdown before a resend is allowed, fills the info widget and offers a cancel
 * dialog. onViewCreated hands the navigation arguments to the view model. bindViews then collects
 * the app bar state and the UI state while the view is STARTED. Each Data emission is drawn in
 * full by processData, and code edits flow back through textWatcherHolder to
 * viewModel.updateField. The running countdown lives in countDownTimer: showTimer replaces it and
 * onStop cancels it, and a shown snackbar is reported back through clearToast.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.TextWatchersHolder
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.core.ui_messages.iconError
import ru.ixberix.migrant.core.ui_messages.iconSuccess
import ru.ixberix.migrant.core.validations.formatter.PhoneNumberFormatterNoBrackets
import ru.ixberix.migrant.feature.profile.databinding.FragmentEmailChangeSecondStageBinding
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.EmailChangeSecondStageFragmentState.Data
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.EmailChangeSecondStageFragmentState.Initial
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.CancelEmailCommonError
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.ResendCodeCommonError
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.SendCodeCommonError
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.SendCodeComplete
import ru.ixberix.migrant.feature.profile.ui.views.AddNewEmail
import ru.ixberix.migrant.feature.profile.ui.views.ChangeContactInfoViewState
import ru.ixberix.migrant.feature.profile.ui.views.ConfirmLinkExpiredState
import ru.ixberix.migrant.feature.profile.ui.views.NeedOldContactsState
import ru.ixberix.migrant.ui_components.R
import ru.obvera.uikit.view.control.textfield.InputEditText

@AndroidEntryPoint
class EmailChangeSecondStageFragment :
    Hilt_EmailChangeSecondStageFragment<FragmentEmailChangeSecondStageBinding, EmailChangeSecondStageViewModel>(
        FragmentEmailChangeSecondStageBinding::inflate
    ) {
    companion object {
        var logger: KmLog = logging("EmailChangeSecondStageFragment")
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var uiMessagesController: UiMessagesController

    override val viewModel: EmailChangeSecondStageViewModel by viewModels()

    /**
     * Holds at most one running timer, because showTimer cancels the old one before it starts
     * another. After onStop cancels it, a countdown only runs again when processData calls
     * showTimer with a non-null countDownMillis.
     */
    var countDownTimer: CountDownTimer? = null

    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle becomes an empty Bundle, so reInit always gets a non-null
        // value; this runs on every view creation, including a return from the back stack.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title is sent to the view model instead of the app bar, because the app bar is
            // only drawn from topAppBarState, which bindViews collects.
            viewModel.updateAppBarTitle(localizedStrings["email_editing"])
            fessGuetNewEmail.label = localizedStrings["new_email"]
            fessGuetCode.label = localizedStrings["confirmation_code"]
            fessGuetCode.hint = localizedStrings["enter_code"]
            // This shows the label with no time; showTimer's ticks overwrite it with the seconds
            // left, and it is cleared when no countdown runs.
            fessGuetCode.inputHelper = localizedStrings["resend_timer_text"]
            fessBtnResend.text = localizedStrings["resend"]
            fessBtnContinue.text = localizedStrings["continue"]
            fessBtnCancel.setText(localizedStrings["cancel_changes"])
        }
    }

    override fun FragmentEmailChangeSecondStageBinding.bindViews() {

        val topAppBarOwner = viewLifecycleOwner
        // The scope belongs to viewLifecycleOwner, and repeatOnLifecycle(STARTED) stops collecting
        // when the view stops and starts again when it restarts, so no app bar update reaches a
        // destroyed view.
        topAppBarOwner.lifecycleScope.launch {
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        // The back handler is set again on every emission and pops through
                        // navigateUp.
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        is Data -> processData(it)
                        // Initial draws nothing, so the layout keeps its defaults until the first
                        // Data arrives.
                        Initial -> {}
                    }
                }
            }
        }

        fessBtnCancel.setOnClickListener { showCancelDialog() }
        fessBtnResend.setOnClickListener { viewModel.resendCode() }
        // The watcher taken from the holder for Field.Code forwards each code edit to
        // viewModel.updateField. updateInputText detaches a watcher got by the same call, so the
        // detach only works if get returns this instance.
        fessGuetCode.editText.addTextChangedListener(
            textWatcherHolder.get(
                Field.Code
            )
        )

    }

    /**
     * Redraws the whole screen from one Data snapshot. While reloading, the progress bar shows,
     * the info widget's action does nothing, and Continue and Cancel are disabled; otherwise
     * Continue follows getButtonEnabled.
     */
    private fun processData(data: Data) {
        withViewBinding {
            if (data.reloading) {
                fessPbReloading.visibility = View.VISIBLE
                fessCcivInfo.onClickByActionButton = {}
                fessBtnContinue.isEnabled = false
                fessBtnCancel.isEnabled = false
            } else {
                fessPbReloading.visibility = View.GONE
                fessCcivInfo.onClickByActionButton = {
                    viewModel.clickInfoWidget()
                }
                fessBtnContinue.isEnabled = data.getButtonEnabled()
                fessBtnCancel.isEnabled = true
            }
            val viewState = getWidgetState(data.infoViewState)
            fessBtnContinue.setOnClickListener { viewModel.sendCode() }
            fessCcivInfo.setState(viewState)
            fessGuetNewEmail.text = data.email
            // Writes the state's code back with the watcher detached, so this write does not loop
            // back into updateField.
            fessGuetCode.updateInputText(data.code, textWatcherHolder.get(Field.Code))
            if (data.codeError) {
                // The error text depends on repeatCount: 2 gives error2, 1 gives error1, and any
                // other value, including 0 or null, gives the limit-exceeded text. A missing
                // string shows as empty.
                fessGuetCode.inputError = (
                    when (data.repeatCount) {
                        2 -> localizedStrings?.get("profile_email_change_second_repeat_error2")
                        1 -> localizedStrings?.get("profile_email_change_second_repeat_error1")
                        else -> localizedStrings?.get("code_send_limit_exceeded")
                    }.orEmpty()
                )
            } else fessGuetCode.inputError = ""
            // countDownMillis is a moment in time, not a duration, because showTimer subtracts the
            // current time from it. Null means there is no countdown, so the helper is cleared and
            // Resend is shown.
            data.countDownMillis?.let { showTimer(millisLeft = it) } ?: run {
                fessGuetCode.inputHelper = ""
                fessBtnResend.visibility = View.VISIBLE
            }
            // The snackbar is shown each time the state still carries a type; showSnackBar then
            // calls clearToast with that type.
            data.snackBarType?.let { showSnackBar(it) }
        }
    }

    /**
     * Replaces the text and keeps the cursor sensible: if it was at the end it stays at the end,
     * if the new text is shorter than the old position it goes to the new end, and otherwise it
     * stays where it was. For example, "1234" with the cursor at 2 becoming "1" puts the cursor at
     * 1.
     */
    private fun InputEditText.updateInputText(
        value: String,
        textWatcher: TextWatcher
    ) {
        editText.removeTextChangedListener(textWatcher)
        // The position is read before the text is replaced, because setting text moves the
        // selection.
        val position = editText.selectionStart
        val isAtEnd = position == editText.text?.length
        text = value
        when {
            isAtEnd -> editText.setSelection(text.length)
            text.length < position -> editText.setSelection(text.length)
            else -> editText.setSelection(position)
        }
        editText.addTextChangedListener(textWatcher)
    }

    fun showTimer(millisLeft: Long) {
        withViewBinding {
            countDownTimer?.cancel()
            // Example: a deadline 65,000 ms after now gives ms = 65000, so ticks every second show
            // "01:05", "01:04" and so on, and onFinish shows Resend. A deadline already passed
            // gives a negative ms, so the else branch shows Resend at once.
            val ms = millisLeft - Calendar.getInstance().timeInMillis
            if (ms >= 0) {
                val tickIntervalMillis = 1_000L

                countDownTimer = object : CountDownTimer(ms, tickIntervalMillis) {
                    override fun onTick(millis: Long) {

                        val leftS = getLeftSeconds(millis)

                        fessGuetCode.inputHelper = (
                            "${localizedStrings?.get("resend_timer_text")} $leftS"
                        )
                    }

                    override fun onFinish() {
                        fessBtnResend.visibility = View.VISIBLE
                        fessGuetCode.inputHelper = ""
                    }
                }.start()
                // Resend is hidden only once a timer is actually running.
                fessBtnResend.visibility = View.GONE
            } else {
                fessGuetCode.inputHelper = ""
                fessBtnResend.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Formats minutes and seconds only, because minutes wrap each hour: 65,000 ms gives "01:05",
     * and 3,700,000 ms (3700 s) gives "01:40", dropping the hour.
     */
    fun getLeftSeconds(millis: Long): String {
        val seconds = millis / 1000 % 60
        val minutes = millis / 1000 % 3600 / 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Both common error types and the cancel error share one localized error text with an error
     * icon; only SendCodeComplete gets the success text and icon.
     */
    fun showSnackBar(snackBarType: SnackBarType) {
        val message = TemporarySnackbarBuilder.snackbarMessage {
            when (snackBarType) {
                SendCodeCommonError -> {
                    text(localizedStrings?.get("profile_email_change_second_stage_common_error").orEmpty())
                    iconError()
                }
                ResendCodeCommonError -> {
                    text(localizedStrings?.get("profile_email_change_second_stage_common_error").orEmpty())
                    iconError()
                }
                SendCodeComplete -> {
                    text(localizedStrings?.get("profile_email_change_second_stage_complete").orEmpty())
                    iconSuccess()
                }
                CancelEmailCommonError -> {
                    text(localizedStrings?.get("profile_email_change_second_stage_common_error").orEmpty())
                    iconError()
                }
            }
        }

        uiMessagesController.showSnackbar(message)

        // Runs after the snackbar is queued, passing the same type it showed.
        viewModel.clearToast(snackBarType)
    }

    override fun onStop() {
        super.onStop()
        // Stops the ticks so that onTick and onFinish do not touch the views after the fragment
        // stops.
        countDownTimer?.cancel()
    }

    /**
     * Created with the fragment, before any view exists. It maps a field marker and its new text
     * to viewModel.updateField.
     */
    private val textWatcherHolder = TextWatchersHolder { field: FormFieldMarker, value: String ->
        viewModel.updateField(field, value)
    }

    /**
     * Fills the info widget with localized text chosen by the state's type. For
     * ConfirmLinkExpiredState and AddNewEmail only the type matters and the incoming text is
     * dropped. NeedOldContactsState reuses its incoming title and desc, and any other state passes
     * through unchanged.
     */
    private fun getWidgetState(infoViewState: ChangeContactInfoViewState): ChangeContactInfoViewState {
        return when {
            infoViewState is ConfirmLinkExpiredState -> {
                ConfirmLinkExpiredState(
                    title = localizedStrings?.get("email_link_expired").orEmpty(),
                    desc = localizedStrings?.get("resend_email_hint").orEmpty()
                )
            }
            infoViewState is AddNewEmail -> {
                AddNewEmail(
                    title = localizedStrings?.get("access_to_phone_required").orEmpty(),
                    desc = localizedStrings?.get("enter_code_from_phone").orEmpty(),
                    btnText = localizedStrings?.get("no_access_to_phone").orEmpty()
                )
            }
            infoViewState is NeedOldContactsState -> {
                val title = localizedStrings?.get("access_to_old_contacts_required").orEmpty()
                val desc = localizedStrings?.get("enter_code_from_mail").orEmpty()
                val phoneNumberText =
                    localizedStrings?.get("profile_change_contact_widget_phone_number")
                // Joins the incoming title with, when desc is not empty, the phone label and the
                // digits of desc formatted. For example, desc "+7 (900) 123" keeps "7900123"
                // before formatting. The separator is the localized "or", or a space when there
                // are no strings.
                val phoneLevel: String = mutableListOf<String>().apply {
                    add(infoViewState.title)
                    if (infoViewState.desc.isNotEmpty()) {
                        val phone = infoViewState.desc.orEmpty().filter { it.isDigit() }
                        add(
                            "$phoneNumberText ${
                                PhoneNumberFormatterNoBrackets().format(
                                    phone
                                )
                            }"
                        )
                    }
                }.joinToString(localizedStrings?.get("profile_change_contact_widget_or") ?: " ")
                val hint = localizedStrings?.get("no_access_to_old_contacts").orEmpty()
                // The widget description is the localized hint text, a space, and the joined
                // contact line.
                NeedOldContactsState("$title", "$desc $phoneLevel", "$hint")
            }
            else -> {
                infoViewState
            }
        }
    }

    /**
     * The dialog can be dismissed by back or outside tap. The negative button only closes it, and
     * only the positive button calls cancelEmail.
     */
    private fun showCancelDialog() {
        val builder = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
        builder.setCancelable(true)
        with(builder) {
            setTitle(localizedStrings?.get("cancel_email_change"))
            setMessage(localizedStrings?.get("enter_new_email"))
            setNegativeButton(localizedStrings?.get("do_not_cancel")) { _, _ -> }
            setPositiveButton(localizedStrings?.get("continue")) { _, _ ->
                viewModel.cancelEmail()
            }
        }
        builder.create().show()
    }

    /**
     * Marks the form fields for TextWatchersHolder; the code input is the only field here.
     */
    enum class Field : FormFieldMarker {

        Code
    }
}

/**
 * Matches the enum name exactly and is case-sensitive; first throws NoSuchElementException when no
 * entry has that name.
 */
fun String.toChangeEmailInfoScreenState() =
    ChangeEmailInfoScreenState.entries.first { it.name == this }

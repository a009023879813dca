/*
 * Runs a screen where the user adds or changes a phone number and then confirms it with a code,
 * possibly in two steps when an old number must first be unlinked. reInit reads a ContactApiModel
 * from the arguments into contactApiModel and optionally refreshes its status. It then emits
 * either Data, for entering a number, or CodeAwaiting, for entering a code. updateField,
 * clickContinueButton, resendCode and clearSnackBarState all branch on the current state held by
 * the UDF delegate and emit a replacement state. Actions that need a contact id quietly do nothing
 * until reInit has stored a model with an id.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.filter.FilterMaxLength
import ru.ixberix.migrant.core.validations.filter.FilterSpacesSymbols
import ru.ixberix.migrant.core.validations.filter.phoneNumberFilter
import ru.ixberix.migrant.core.validations.formatter.PhoneNumberFormatterNoBrackets
import ru.ixberix.migrant.core.validations.validator.requireNonEmptyValidator
import ru.ixberix.migrant.core.validations.validator.russianPhoneNumberValidator
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.domain.usecase.CancelChangeContactUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckMobilePhoneStatusUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckVerificationCodeUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.RefreshVerificationCodeUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.SaveMobilePhoneUseCase
import ru.ixberix.migrant.utils.extensions.toInstant
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidProfileContactMetrics

/**
 * App bar calls are forwarded to the injected appBarDelegate, and state handling to a
 * UDFDelegateImpl whose first state is Initial, so every screen state passes through emitState and
 * currentState.
 */
class PhoneChangeViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter,
    private val profile: ProfilePrefs,
    private val checkMobilePhoneStatusUseCase: CheckMobilePhoneStatusUseCase,
    private val saveMobilePhoneUseCase: SaveMobilePhoneUseCase,
    private val cancelChangeContactUseCase: CancelChangeContactUseCase,
    private val refreshVerificationCodeUseCase: RefreshVerificationCodeUseCase,
    private val checkVerificationCodeUseCase: CheckVerificationCodeUseCase,
    @ProfileAppBar appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<PhoneFragmentState> by UDFDelegateImpl(PhoneFragmentState.Initial) {

    companion object {
        /**
         * Lives in the companion object, so all instances share one logger.
         */
        val logger = logging("PhoneChange view model")
    }

    /**
     * Pipeline that process() runs on each keystroke while the state is Data. Its result becomes
     * the phone field, which startChangePhone later sends as phone.value.
     */
    private val phoneField = formField {
        +phoneNumberFilter
        +russianPhoneNumberValidator
        +PhoneNumberFormatterNoBrackets()
    }

    /**
     * Pipeline for the confirmation code while the state is CodeAwaiting. Its last entry rejects
     * empty input.
     */
    private val codeField = formField {
        +FilterSpacesSymbols()
        +FilterMaxLength(10)
        +requireNonEmptyValidator
    }

    /**
     * Reads the stored phone on every call, so it reflects the prefs at that moment. It decides
     * between the add metrics and the edit metrics.
     */
    fun isNewAdding(): Boolean = profile.mobilePhone.isEmpty()

    /**
     * Stays null until reInit runs, or when the args lack a ContactApiModel under "CONTACT". While
     * it has no id, checking, resending and cancelling return early without changing state.
     */
    var contactApiModel: ContactApiModel? = null

    init {
        // Also called from reInit, so the app bar is refreshed on each re-entry.
        updateAppBarState()
    }

    override fun reInit(args: Bundle) {
        updateAppBarState()

        // API 33 adds the typed getParcelable. On older versions the untyped call is cast with
        // as?, so a parcelable of another type gives null instead of throwing.
        contactApiModel = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("CONTACT", ContactApiModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("CONTACT") as? ContactApiModel
        }
        logger.info { "contactApiModel: ${contactApiModel}" }

        viewModelScope.launch {
            // A status check runs only when the model asks for it. Loading is shown during the
            // call.
            if (contactApiModel?.needCheckStatus == true) {
                emitState(PhoneFragmentState.Loading)

                // A null actualValue is sent as an empty string. On failure the error is only
                // logged, the old checkPhoneStatus stays, and the flow still goes on to pick a
                // state.
                val result = checkMobilePhoneStatusUseCase(contactApiModel?.actualValue ?: "")
                result.exceptionOrNull()?.let {
                    logger.error { "error in checkMobilePhoneStatusUseCase: $it" }
                } ?: run {
                    contactApiModel?.checkPhoneStatus = result.getOrThrow()
                }
            }

            // A null model counts as neither verifying nor unlinking, so it leads to the Data
            // state.
            val isVerifying = contactApiModel?.isVerifying == true
            val isWaitingForUnlinkOldPhone = contactApiModel?.isWaitingForUnlinkOldPhone == true

            // Both flags false opens number entry; either flag true resumes the code step. For
            // example, isVerifying=false with isWaitingForUnlinkOldPhone=true gives CodeAwaiting
            // with unlinkOldPhone=true.
            val newState = when {
                !isVerifying && !isWaitingForUnlinkOldPhone -> {
                    report(RuidProfileContactMetrics.openScreenAddNumber())

                    PhoneFragmentState.Data(FormFieldState.Unknown)
                }

                else -> {
                    // The phone shown and the screen-open metric come from formatPhone, so this
                    // branch reports exactly one of the two screen metrics.
                    PhoneFragmentState.CodeAwaiting(
                        phone = formatPhone(contactApiModel, isWaitingForUnlinkOldPhone).orEmpty(),
                        code = FormFieldState.Unknown,
                        codeRefreshTime = contactApiModel?.repeatTime,
                        unlinkOldPhone = isWaitingForUnlinkOldPhone,
                        checkStatus = contactApiModel?.checkPhoneStatus
                    )
                }
            }

            emitState(newState)
        }
    }

    /**
     * Has a side effect as well as a result: it reports which screen opened. While unlinking it
     * shows the model's value, the old number; otherwise it shows actualValue.
     */
    private fun formatPhone(
        contactApiModel: ContactApiModel?,
        isWaitingForUnlinkOldPhone: Boolean,
    ) = when {
        isWaitingForUnlinkOldPhone -> {
            report(RuidProfileContactMetrics.openScreenAccessOldNumber())
            contactApiModel?.value?.formatAsPhone()
        }

        else -> {
            report(RuidProfileContactMetrics.openScreenEditNumber())
            contactApiModel?.actualValue?.formatAsPhone()
        }
    }

    fun updateField(text: String) {
        // Loading, Initial and other states ignore input. In CodeAwaiting only the code is
        // replaced, and codeError and snackBarType are not carried into the new state.
        when (val state = currentState) {
            is PhoneFragmentState.CodeAwaiting -> {
                emitState(
                    PhoneFragmentState.CodeAwaiting(
                        phone = state.phone,
                        code = codeField.process(text).toFormFieldState(),
                        codeRefreshTime = state.codeRefreshTime,
                        unlinkOldPhone = state.unlinkOldPhone,
                        checkStatus = state.checkStatus,
                    )
                )
            }

            is PhoneFragmentState.Data -> {
                emitState(
                    PhoneFragmentState.Data(phoneField.process(text).toFormFieldState())
                )
            }

            else -> {}
        }
    }

    fun clickContinueButton() {
        // In CodeAwaiting the typed code is checked. In Data the change is started. Other states
        // ignore the tap.
        when (val state = currentState) {
            is PhoneFragmentState.CodeAwaiting -> {
                // check code
                if (state.unlinkOldPhone) report(RuidProfileContactMetrics.tapAccessOldNumberNext())
                else reportCancelAddOrEditTap()

                viewModelScope.launch {
                    // Without a contact id the coroutine ends with no request and no state change.
                    val id = contactApiModel?.id ?: return@launch

                    // isOldPhone follows unlinkOldPhone, so the code is checked through the old-number
                    // channel only while unlinking.
                    val result = checkVerificationCodeUseCase(
                        contactId = id,
                        code = state.code.value,
                        isOldPhone = state.unlinkOldPhone,
                    )
                    // A failed request is only logged, so the screen keeps its current code and
                    // error.
                    result.exceptionOrNull()?.let {
                        logger.error { "error: $it" }
                    } ?: run {
                        checkVerificationCodeSuccess(result.getOrThrow(), state)
                    }
                }
            }

            is PhoneFragmentState.Data -> {
                // start change
                reportCancelAddOrEditTap()

                startChangePhone(state)
            }

            else -> {}
        }
    }

    /**
     * Turns the result of a code check into the next state or navigation, using the submitted
     * state for the phone and flags.
     */
    private fun checkVerificationCodeSuccess(
        outcome: CheckVerificationCodeUseCase.Outcome,
        state: PhoneFragmentState.CodeAwaiting,
    ) {
        when (outcome) {
            is CheckVerificationCodeUseCase.Outcome.Success -> {
                logger.info { "check code result: $outcome" }

                val contactResponse = outcome.contact

                // The server may confirm the new number but still need the old one unlinked. In
                // that case the screen stays on the code step in unlink mode with an empty code;
                // otherwise it goes back to user info.
                if (contactResponse.isWaitingForUnlinkOldPhone) {
                    emitState(
                        PhoneFragmentState.CodeAwaiting(
                            phone = state.phone,
                            code = FormFieldState.Unknown,
                            codeRefreshTime = contactResponse.repeatTime?.toInstant()?.toEpochMilli(),
                            codeError = null,
                            unlinkOldPhone = true,
                            checkStatus = null,
                        )
                    )
                } else {
                    router.backToUserInfo()
                }
            }

            is CheckVerificationCodeUseCase.Outcome.WrongCode -> {
                val attemptsLeft = outcome.attemptsLeft

                // Maps the attempt counter to an error type: null gives WrongCode, 0 gives
                // NoAttempts, and for example 3 gives AttemptsLeft(3).
                val errorType = when (attemptsLeft) {
                    null -> {
                        PhoneFragmentState.CodeErrorType.WrongCode
                    }

                    0 -> {
                        PhoneFragmentState.CodeErrorType.NoAttempts
                    }

                    else -> {
                        PhoneFragmentState.CodeErrorType.AttemptsLeft(attemptsLeft)
                    }
                }

                val newState = PhoneFragmentState.CodeAwaiting(
                    phone = state.phone,
                    code = FormFieldState.Unknown,
                    codeRefreshTime = outcome.codeRefreshTime?.toEpochMilli(),
                    codeError = errorType,
                    unlinkOldPhone = state.unlinkOldPhone,
                    checkStatus = state.checkStatus,
                )
                emitState(newState)
            }

            // An expired code clears the countdown (codeRefreshTime = null) and shows the Timeout
            // error, keeping the mode and status.
            CheckVerificationCodeUseCase.Outcome.CodeTimeout -> {
                val newState = PhoneFragmentState.CodeAwaiting(
                    phone = state.phone,
                    code = FormFieldState.Unknown,
                    codeRefreshTime = null,
                    codeError = PhoneFragmentState.CodeErrorType.Timeout,
                    unlinkOldPhone = state.unlinkOldPhone,
                    checkStatus = state.checkStatus,
                )
                emitState(newState)
            }
        }
    }

    /**
     * Shows Loading while saving. contactId may be null, for example when no model was passed in.
     */
    fun startChangePhone(state: PhoneFragmentState.Data) {
        emitState(PhoneFragmentState.Loading)

        viewModelScope.launch {
            val result = saveMobilePhoneUseCase(contactId = contactApiModel?.id, phoneNumber = state.phone.value)

            // On failure the failure metric is sent and the same Data state is re-emitted, so the
            // typed number returns to the form.
            result.exceptionOrNull()?.let {
                logger.error { "error: $it" }

                phoneAddOrChangeMetricReport(false)

                emitState(state)
            } ?: run {
                val response = result.getOrThrow()
                logger.info { "success: $response" }

                requestValidationCodeSuccess(response, state.phone.value)
            }
        }
    }

    /**
     * Both outcomes move to the code step with the number as entered. Success starts a countdown
     * from codeRefreshTime. PhoneIsUnavailable leaves it null and reports a failed add or change.
     * unlinkOldPhone is not passed in either case.
     */
    private fun requestValidationCodeSuccess(outcome: SaveMobilePhoneUseCase.SavePhoneStatus, phone: String) {
        when (outcome) {
            is SaveMobilePhoneUseCase.SavePhoneStatus.Success -> {
                phoneAddOrChangeMetricReport(true)

                logger.info { "success. checkStateu: ${outcome.checkPhoneStatus}" }
                emitState(
                    PhoneFragmentState.CodeAwaiting(
                        phone = phone,
                        code = FormFieldState.Unknown,
                        codeRefreshTime = outcome.codeRefreshTime.toEpochMilli(),
                        checkStatus = outcome.checkPhoneStatus,
                    )
                )
            }

            is SaveMobilePhoneUseCase.SavePhoneStatus.PhoneIsUnavailable -> {
                phoneAddOrChangeMetricReport(false)

                logger.info { "PhoneIsUnavailable. checkStateu: ${outcome.checkPhoneStatus}" }
                emitState(
                    PhoneFragmentState.CodeAwaiting(
                        phone = phone,
                        code = FormFieldState.Unknown,
                        codeRefreshTime = null,
                        checkStatus = outcome.checkPhoneStatus,
                    )
                )
            }
        }
    }

    /**
     * The isNewAdding check chooses between the add-phone event and the change-phone event.
     */
    private fun phoneAddOrChangeMetricReport(isSuccess: Boolean) {
        if (isNewAdding()) {
            report(RuidProfileContactMetrics.eventProfileAddPhone(isSuccess))
        } else {
            report(RuidProfileContactMetrics.eventProfilePhoneChange(isSuccess))
        }
    }

    fun clearSnackBarState() {
        // Only CodeAwaiting is rebuilt, with snackBarType null; codeError is not carried over.
        // Other states are re-emitted as they are.
        when (val state = currentState) {
            is PhoneFragmentState.CodeAwaiting -> {
                emitState(
                    PhoneFragmentState.CodeAwaiting(
                        phone = state.phone,
                        code = state.code,
                        codeRefreshTime = state.codeRefreshTime,
                        snackBarType = null,
                        unlinkOldPhone = state.unlinkOldPhone,
                        checkStatus = state.checkStatus,
                    )
                )
            }

            is PhoneFragmentState.Data -> {
                emitState(state)
            }

            else -> {
                emitState(state)
            }
        }
    }

    fun resendCode() {
        // Needs both the code step and a contact id; otherwise the call does nothing.
        val stateLocal = currentState as? PhoneFragmentState.CodeAwaiting ?: return
        val contactId = contactApiModel?.id ?: return

        viewModelScope.launch {
            // The resend goes to the old number while unlinking, and to the new one otherwise.
            val result = refreshVerificationCodeUseCase(
                contactId = contactId,
                isOldPhone = stateLocal.unlinkOldPhone,
            )
            // A failed resend is logged. On success the typed code is cleared, the
            // countdown restarts and the "SMS sent" snackbar is shown.
            result.exceptionOrNull()?.let {
                logger.error(it) { "error in refreshVerificationCodeUseCase" }
            } ?: run {
                val refreshVerificationCodeResult = result.getOrThrow()

                emitState(
                    PhoneFragmentState.CodeAwaiting(
                        phone = stateLocal.phone,
                        code = FormFieldState.Unknown,
                        codeRefreshTime = refreshVerificationCodeResult.codeRefreshTime.toEpochMilli(),
                        snackBarType = PhoneFragmentState.SnackBarType.SmsSendComplete,
                        unlinkOldPhone = stateLocal.unlinkOldPhone,
                        checkStatus = stateLocal.checkStatus,
                    )
                )
            }
        }
    }

    fun cancelPhoneChange() {
        // The contact id is read inside the coroutine, so a missing id ends it silently.
        viewModelScope.launch {
            val id = contactApiModel?.id ?: return@launch

            val result = cancelChangeContactUseCase(id)
            // The screen is left only when the cancel request succeeds; a failure is just logged.
            result.exceptionOrNull()?.let {
                logger.error(it) { "error in cancelChangeContactUseCase" }
            } ?: run {
                val changePhoneOrCancelResponse = result.getOrThrow()

                router.backToUserInfo()
            }
        }
    }

    fun clickInfoWidget() {
        // Opens the forgotten-contacts flow for the phone contact type.
        router.toForgottenContacts(ContactType.Phone)
    }

    /**
     * A null becomes an empty string, and only digits are kept before formatting. For example, "+7
     * (912) 345" is reduced to "7912345" and then passed to the formatter.
     */
    private fun String?.formatAsPhone(): String {
        return PhoneNumberFormatterNoBrackets().format((this ?: "").filter { it.isDigit() })
    }

    fun reportCancelTap() {
        // Reads uiState.value, while the other handlers read currentState. Loading and Initial
        // report nothing.
        when (val localState = uiState.value) {
            is PhoneFragmentState.CodeAwaiting -> {
                if (localState.unlinkOldPhone) report(RuidProfileContactMetrics.tapAccessOldNumberCancel())
                else reportCancelAddOrEditTap()
            }

            is PhoneFragmentState.Data -> reportCancelAddOrEditTap()
            else -> {}
        }
    }

    fun reportCancelAddOrEditTap() {
        // Sends the add-cancel event when no phone is stored yet, and the edit-cancel event
        // otherwise. The continue taps reuse this method too.
        if (isNewAdding()) report(RuidProfileContactMetrics.tapAddNumberCancel())
        else report(RuidProfileContactMetrics.tapEditNumberCancel())
    }
}

/*
 * Models the phone screen's UI states as a sealed hierarchy: a start state, loading, phone entry
 * and waiting for a confirmation code. Only CodeAwaiting carries code timing, error and snackbar
 * details, so a when over the states reaches these only in that branch.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone

import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.data.profile.model.CheckMobilePhoneStatus
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface PhoneFragmentState : UIStateBase {
    data object Initial : PhoneFragmentState
    data object Loading : PhoneFragmentState
    class Data(
        val phone: FormFieldState
    ) : PhoneFragmentState

    /**
     * Refresh time, snackbar and error default to absent, while checkStatus has no default and
     * must always be passed, even as null.
     */
    class CodeAwaiting(
        val phone: String,
        val code: FormFieldState,
        val codeRefreshTime: Long? = null,
        val snackBarType: SnackBarType? = null,
        val codeError: CodeErrorType? = null,
        val unlinkOldPhone: Boolean = false,
        val checkStatus: CheckMobilePhoneStatus?,
    ) : PhoneFragmentState {
        /**
         * Data and CodeAwaiting are plain classes, so their equality is by reference; this
         * override only gives CodeAwaiting a readable log string.
         */
        override fun toString(): String {
            var result = "CodeAwaiting: ("
            result += "phone: $phone  code: $code refreshTime: $codeRefreshTime"
            result += " snackBarType: $snackBarType codeError: $codeError"
            result += " unlinkOldPhone: $unlinkOldPhone checkStatus: $checkStatus)"
            return "" + result
        }
    }

    sealed interface CodeErrorType {
        data object NoAttempts : CodeErrorType
        /**
         * Only this error kind carries data, namely the number of remaining attempts.
         */
        data class AttemptsLeft(val attemptsLeft: Int) : CodeErrorType
        data object Timeout : CodeErrorType
        data object WrongCode : CodeErrorType
    }

    enum class SnackBarType {
        SmsSendComplete
    }
}

/*
 * Models the captcha screen as a closed set of states, each of which carries a resend flag.
 */
package ru.ixberix.migrant.feature.captcha.ui

import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface CaptchaUiState : UIStateBase {
    val resend: Boolean

    /**
     * Text defaults to empty and isValid to true, so a new captcha shows no error before any
     * input.
     */
    data class Data(
        val captcha: CaptchaDomainModel,
        val text: String = "",
        val isValid: Boolean = true,
        val keyboardLocale: String,
        val soundLoading: Boolean = false,
        override val resend: Boolean
    ) : CaptchaUiState

    /**
     * Completion always reports resend as false.
     */
    object CaptchaCompleted : CaptchaUiState {
        override val resend = false
    }

    data class Initial(override val resend: Boolean = false) : CaptchaUiState
    data class Loading(override val resend: Boolean) : CaptchaUiState
    data class Error(override val resend: Boolean, val isLimitExired: Boolean = false) : CaptchaUiState
}

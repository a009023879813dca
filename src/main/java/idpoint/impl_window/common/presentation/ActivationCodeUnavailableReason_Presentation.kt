/*
 * Maps each reason an activation code cannot be used to the user-facing message passed through T.
 * The when has no else branch, so any new enum value must be given a message here.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain_presentation.common.ActivationCodeUnavailableReason
import idpoint.impl_window.common.common.T

internal val ActivationCodeUnavailableReason.readableString: String
    get() = when (this) {
        ActivationCodeUnavailableReason.ATTEMPTS_NUMBER_EXCEEDED -> T("Превышено количество попыток ввода кода активации. Получите СМС с новым кодом активации.")
        ActivationCodeUnavailableReason.CODE_EXPIRED -> T("Время действия кода активации истекло. Получите СМС с новым кодом активации.")
        ActivationCodeUnavailableReason.UNKNOWN_PHONE -> T("Используемый для активации телефонный номер не зарегистрирован в системе.")
    }

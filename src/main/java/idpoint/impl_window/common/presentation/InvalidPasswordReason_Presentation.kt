package idpoint.impl_window.common.presentation

import idpoint.domain_presentation.common.InvalidPasswordReason
import idpoint.domain_presentation.common.passwordMaximumLength
import idpoint.domain_presentation.common.passwordMinimumLength
import idpoint.impl_window.common.common.T

/**
 * The warning shown under a password field rejected for this reason. The length limits come from
 * the password constraint (8 and 32 characters).
 */
val InvalidPasswordReason.presentation: String
    get() = when (this) {
        InvalidPasswordReason.WRONG -> String.invalidPassword
        InvalidPasswordReason.TOO_SHORT -> T("Пароль должен содержать не менее %d символов").format(String.passwordMinimumLength)
        InvalidPasswordReason.TOO_LONG -> T("Пароль должен содержать не более %d символов").format(String.passwordMaximumLength)
        InvalidPasswordReason.DONT_MATCH -> T("Пароли не совпадают")
    }

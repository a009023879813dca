/*
 * These are the snackbar messages shown on the email code screen; clearToast resets them.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage

enum class SnackBarType {
    CancelEmailCommonError,
    SendCodeCommonError,
    ResendCodeCommonError,
    SendCodeComplete,
}

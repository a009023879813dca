/*
 * Lists the possible outcomes of an email resend that the screen reports as a toast.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen

enum class ToastMessageType {
    EmailResendComplete,
    EmailResendError,
}

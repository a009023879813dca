/*
 * Error kinds that sendData stores in state for the email form.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage

enum class ErrorType {
    USE_IN_CURRENT_ACCOUNT,
    USE_IN_ANOTHER_ACCOUNT,
    COMMON_ERROR,
}

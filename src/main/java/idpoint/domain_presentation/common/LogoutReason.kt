/*
 * Lists the reasons for which a logout can be recorded or shown.
 */
package idpoint.domain_presentation.common

enum class LogoutReason {
    ACCOUNT_DELETED,
    APPLICATION_OUT_OF_DATE,
    DATA_DELETED,
    ESIA_AUTHENTICATION_BROKEN,
    UNSUPPORTED_INSTALLATION
}

/*
 * Declares ten icon constants for option entries, with no data attached to any of them.
 */
package idpoint.impl_window.common.helper

enum class OptionIcon {
    ABOUT,
    CERTIFICATE_ISSUE,
    EXIT,
    GUIDE_LICENCE,
    GUIDE_PRIVACY,
    GUIDE_USER,
    REPORT,
    TOKEN_INSPECTION,
    TRUSTED_CERTIFICATES,
    USER_CERTIFICATES,
}

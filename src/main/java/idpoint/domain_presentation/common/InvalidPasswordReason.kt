/*
 * Lists why a password was rejected, including length limits and mismatch.
 */
package idpoint.domain_presentation.common

enum class InvalidPasswordReason {
    WRONG,
    TOO_SHORT,
    TOO_LONG,
    DONT_MATCH
}

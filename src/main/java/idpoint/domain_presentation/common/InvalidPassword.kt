/*
 * Pairs a rejected password string with an optional reason, which defaults to null.
 */
package idpoint.domain_presentation.common

data class InvalidPassword(
    val value: String,
    val reason: InvalidPasswordReason? = null,
)

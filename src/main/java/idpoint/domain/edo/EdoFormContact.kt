/*
 * Holds a phone number and an email address, either of which may be null.
 */
package idpoint.domain.edo

data class EdoFormContact(
    val phone: String?,
    val email: String?
)

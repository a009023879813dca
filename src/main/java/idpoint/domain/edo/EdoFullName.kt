/*
 * A person's name in three parts, each nullable and with no default.
 */
package idpoint.domain.edo

data class EdoFullName(
    val firstName: String?,
    val lastName: String?,
    val middleName: String?
)

/*
 * A login and password pair; both are required non-null strings.
 */
package idpoint.domain.edo

data class EdoLoginAndPassword(
    val login: String,
    val password: String
)

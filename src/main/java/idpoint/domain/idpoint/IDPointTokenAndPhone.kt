/*
 * Pairs a token string with a phone string as one immutable value.
 */
package idpoint.domain.idpoint

data class IDPointTokenAndPhone(
    val token: String,
    val phone: String
)

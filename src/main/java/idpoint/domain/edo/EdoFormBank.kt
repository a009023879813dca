/*
 * Holds a bank's name with its bik, cs and rs values, any of which may be null.
 */
package idpoint.domain.edo

data class EdoFormBank(
    val name: String?,
    val bik: String?,
    val cs: String?,
    val rs: String?
)

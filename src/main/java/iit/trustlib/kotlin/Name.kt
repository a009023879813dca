/*
 * Holds first, middle and last name parts, any of which may be null.
 */
package iit.trustlib.kotlin

data class Name(
    val first: String?,
    val middle: String?,
    val last: String?
)

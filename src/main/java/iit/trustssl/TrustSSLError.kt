/*
 * Error recording a failed native function, its error domain, code and optional description.
 */
package iit.trustssl

data class TrustSSLError(
    val function: String,
    val domain: String,
    val code: Long,
    val description: String?,
) : Error() {
    constructor(function: String, domain: String, code: Long) : this(function, domain, code, null)
}

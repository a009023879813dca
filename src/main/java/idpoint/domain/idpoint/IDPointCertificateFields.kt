/*
 * Holds certificate fields, each nullable so an absent field stays null; subject and issuer map
 * names to values, and both validity bounds and the private-key from and to bounds are Long
 * values.
 */
package idpoint.domain.idpoint

data class IDPointCertificateFields(
    val version: Int?,

    val serial: String?,

    val subject: Map<String, String>?,

    val validityPeriodNotBefore: Long?,
    val validityPeriodNotAfter: Long?,

    val publicKey: String?,
    val keyUsage: List<String>?,
    val enhancedKeyUsage: List<String>?,

    val issuer: Map<String, String>?,
    val signatureAlgorithm: String?,

    val privateKeyFrom: Long?,
    val privateKeyTo: Long?,
)

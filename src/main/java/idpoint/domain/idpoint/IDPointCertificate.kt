/*
 * Pairs raw certificate bytes with the label of their keys.
 */
package idpoint.domain.idpoint

data class IDPointCertificate(
    val certificate: ByteArray,
    val keysLabel: String,
)

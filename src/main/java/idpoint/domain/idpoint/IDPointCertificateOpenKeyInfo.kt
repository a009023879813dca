/*
 * Groups the algorithm, hash algorithm and paramset strings describing a key.
 */
package idpoint.domain.idpoint

data class IDPointCertificateOpenKeyInfo(
    val algorithm: String,
    val hashAlgorithm: String,
    val paramset: String
)

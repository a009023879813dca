/*
 * Keeps certificate bytes and secret key bytes together under one keys label.
 */
package idpoint.domain.idpoint

data class IDPointCertificateAndSecretKey(
    val certificate: ByteArray,
    val secretKey: ByteArray,
    val keysLabel: String,
)

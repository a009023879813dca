/*
 * Bundles PKCS#10 bytes, secret key bytes and a keysLabel together.
 */
package idpoint.domain.idpoint

data class IDPointPKCS10AndSecretKey(val pkcs10: ByteArray, val secretKey: ByteArray, val keysLabel: String)

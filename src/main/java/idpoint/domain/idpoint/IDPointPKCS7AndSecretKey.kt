/*
 * Bundles PKCS#7 bytes, secret key bytes and a keysLabel together.
 */
package idpoint.domain.idpoint

data class IDPointPKCS7AndSecretKey(val pkcs7: ByteArray, val secretKey: ByteArray, val keysLabel: String)

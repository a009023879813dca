/*
 * Pairs a PKCS#7 byte array with a keysLabel string.
 */
package idpoint.domain.idpoint

data class IDPointPKCS7(val pkcs7: ByteArray, val keysLabel: String)

/*
 * Pairs a PKCS#10 byte array with a keysLabel string.
 */
package idpoint.domain.idpoint

data class IDPointPKCS10(val pkcs10: ByteArray, val keysLabel: String)

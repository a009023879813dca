/*
 * Pairs raw secret key bytes with a text label, as one value.
 */
package idpoint.domain.idpoint

data class IDPointSecretKey(val secretKey: ByteArray, val keysLabel: String)

/*
 * Wraps BouncyCastle Base64; the string overloads convert via UTF-8, Kotlin's default charset, so
 * encode then decode returns the original text.
 */
package ru.ixberix.migrant.utils.encryptor

import org.bouncycastle.util.encoders.Base64

object Base64Encoder {
    fun encode(byteArray: ByteArray): String = Base64.toBase64String(byteArray)
    fun encode(string: String) = encode(string.toByteArray())
    fun decodeToByteArray(string: String): ByteArray = Base64.decode(string)
    fun decode(string: String) = String(decodeToByteArray(string))
}

/*
 * Wraps Bouncy Castle's Base64 codec, converting bytes or strings to and from Base64 text.
 */
package ru.ixberix.migrant.data.auth.util

import org.bouncycastle.util.encoders.Base64

object Base64Encoder {

    fun encode(byteArray: ByteArray): String {
        return Base64.toBase64String(byteArray)
    }

    fun encode(string: String): String {
        return encode(string.toByteArray())
    }

    fun decodeToByteArray(string: String): ByteArray {
        return Base64.decode(string)
    }

    /**
     * Decodes bytes as UTF-8, matching encode(String), so text round-trips unchanged.
     */
    fun decode(string: String): String {
        return String(decodeToByteArray(string))
    }
}

package ru.obvera.analytics.internal.utils

import java.security.MessageDigest

/**
 * Each call builds a fresh MessageDigest, so no digest state is shared between threads.
 */
internal object HashHelper {

    private const val MD5_DIGEST = "MD5"

    /**
     * toByteArray() encodes as UTF-8, so the same text always yields the same 16-byte digest.
     */
    private fun hashString(input: String) =
        MessageDigest.getInstance(MD5_DIGEST).digest(input.toByteArray())

    // The input is salted with itself before hashing; blank input is returned unchanged
    fun md5SaltedString(input: String) =
        if (input.isNotBlank()) hashString(input + input)
            .joinToString("") { "%02x".format(it) }
        else input

}

/*
 * Hashes a string with 512-bit GOST R 34.11-2012 and returns 128 lowercase hex characters.
 */
package ru.ixberix.migrant.utils.encryptor

import org.bouncycastle.crypto.digests.GOST3411_2012_512Digest

object GOSTEncryptor {
    fun getHash(code: String): String {
        val digest = GOST3411_2012_512Digest()
        // The input is hashed reversed: "ab" hashes the UTF-8 bytes of "ba".
        val codeReversed = code.reversed().toByteArray()
        digest.update(codeReversed, 0, codeReversed.size)
        val out = ByteArray(digest.digestSize)

        digest.doFinal(out, 0)
        val sb = StringBuilder()

        // Digest bytes print last-first, and %02x turns byte -1 into ff.
        out.reversed().forEach { b ->
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}

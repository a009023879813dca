/*
 * Computes a file's MD5 digest by streaming it in 8192-byte chunks, so memory use does not grow
 * with the size of the file.
 */
package iit.trustlib.helper

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

fun File.md5Hash(): ByteArray = hash("MD5")

private fun File.hash(algorithm: String): ByteArray {
    val messageDigest = MessageDigest.getInstance(algorithm)
    val inputStream = FileInputStream(this)
    inputStream.use {
        val buffer = ByteArray(8192)
        while (true) {
            val readCount = it.read(buffer)
            // read returns a negative count only at end of stream, which ends the loop, and use
            // closes the stream even if reading throws.
            if (readCount >= 0)
                messageDigest.update(buffer, 0, readCount)
            else
                break
        }
    }
    return messageDigest.digest()
}

/*
 * Adds MD5 and SHA-256 digests of a string's UTF-8 bytes as lowercase hex text.
 */
package iit.trustlib.helper

import java.security.MessageDigest

val String.md5 get() = hash("MD5")

val String.sha256 get() = hash("SHA-256")

private fun String.hash(algorithm: String): String {
    // Each byte becomes two hex digits, so MD5 gives 32 characters and SHA-256 gives 64.
    return MessageDigest
        .getInstance(algorithm)
        .digest(this.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })
}

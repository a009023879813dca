/*
 * Digests a byte array with MD5 or SHA-1, looking up a fresh MessageDigest for each call.
 */
package iit.trustlib.helper

import java.security.MessageDigest

fun ByteArray.md5Hash(): ByteArray = hash("MD5")
fun ByteArray.sha1Hash(): ByteArray = hash("SHA-1")

private fun ByteArray.hash(algorithm: String): ByteArray
        = MessageDigest.getInstance(algorithm).digest(this)

/*
 * Builds a log line from a TrustSSLError, adding the description in parentheses only when present.
 */
@file:JvmName("TrustSSLErrorKt")

package iit.trustssl

fun TrustSSLError.logMessage(emoticon: String): String =
    "$emoticon OpenSSL-function '$function' failed with code: $domain($code)" +
            (description?.let { " ($it)" } ?: "")

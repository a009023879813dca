/*
 * Base64 conversions through Android's codec. DEFAULT output contains line breaks, NO_WRAP output
 * is a single line, and decoding returns null when the input is malformed.
 */
package iit.trustlib.helper

import android.util.Base64

fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.DEFAULT)
fun ByteArray.toPlainBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

fun String.base64ToByteArray(): ByteArray? = kotlin.runCatching {
    Base64.decode(this, Base64.DEFAULT)
}.getOrNull()

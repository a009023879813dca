/*
 * String helpers for Base64 conversion, color parsing and letter spacing, built on Android's
 * Base64 and Color.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.graphics.Color
import android.util.Base64
import java.io.IOException

/**
 * A null string is decoded as empty, and input that fails to decode yields null instead of
 * throwing.
 */
fun String?.toBase64Bytes(): ByteArray? = runCatching {
    Base64.decode(this.orEmpty(), 0)
}.getOrNull()

fun String.encodeBase64(): String =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.DEFAULT)

/**
 * Base64.DEFAULT wraps the output with newline characters, and this variant removes them.
 */
fun String.encodeBase64WithoutNewLine(): String =
        Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            .replace("\n", "")

fun String?.toColor(fallbackColor: Int? = null): Int? {
    if (isNullOrEmpty()) return fallbackColor
    try {
        return Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        var safeDefaultColor: Int? = fallbackColor

        // Fallback for text such as "12, 34, 56", which becomes Color.rgb(12, 34, 56); any other
        // text returns fallbackColor.
        var matchResult = Regex("^\\s*(\\d{1,3}),\\s*(\\d{1,3}),\\s*(\\d{1,3})\\s*$").matchEntire(this)
        if (matchResult != null) {
            val (r, g, b) = matchResult.destructured
            safeDefaultColor = Color.rgb(r.toInt(), g.toInt(), b.toInt())
        }

        return safeDefaultColor
    }
}

/**
 * Removes the existing spaces, then joins the characters with single spaces, so "a bc" becomes "a
 * b c".
 */
@Throws(IOException::class)
fun String.addSpaceBeetweenAllSymbol(): String = this.replace(" ","")
    .toCharArray().joinToString(" ")

/*
 * Shared text constants plus String helpers for case changes, input masking, URL filtering and
 * checks, HTML link building, QR parameter parsing, and parsing that returns null instead of
 * throwing.
 */
package ru.ixberix.migrant.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Locale
import java.util.UUID

const val MASK_SYMBOL = '#'

const val MASK_REPLACE_SYMBOL = '^'

const val QR_MP_DOMAIN_URL = "ixberix://"

const val SYMBOL_END = "\">"

const val SYMBOL_A_REF = "<a href=\""

const val HREF_VALUE = "<a href"

const val ID_VALUE = ""

const val SYMBOL_TREE_DOT = "..."

const val SYMBOL_HTTP = "http"

const val SYMBOL_END_A_REF = ""

const val HTTP_STRING = SYMBOL_HTTP

const val DOT = "."

const val PERCENT_STRING = "%"

const val COLON = ":"

const val SEMICOLON = ";"

const val HYPHEN = "-"

const val DASH = '–'

const val EQUAL_CHAR = '='

const val SLASH_CHAR = '/'

const val DOUBLE_SLASH_CHAR = "//"

const val AMB_CHAR = '&'

const val PX_STRING = ""

const val EMPTY_STRING = ""

const val NOT_ALLOWED_SYMBOLS = "'="

fun String.capitalizeFirst(): String {
    // The whole string is lowercased in the default locale before the first character is
    // uppercased, so "hELLO" becomes "Hello".
    return lowercase(Locale.getDefault()).replaceFirstChar {
        it.uppercase()
    }
}

/**
 * Only the first character changes, so "hELLO" becomes "HELLO".
 */
fun String.firstUpperCase(): String = replaceFirstChar {
    it.uppercase()
}

fun String.firstLowerCase(): String = replaceFirstChar {
    it.lowercase()
}

// MASK_SYMBOL copies the next character, MASK_REPLACE_SYMBOL copies it or puts replaceSymbol in its place
@Suppress("kotlin:S6611")
fun String.toMask(mask: String, replaceSymbol: String? = null): String {
    // index counts how many input characters have been used so far.
    var index = 0
    val phoneBuilder = StringBuilder()
    this.toCharArray().let { chars ->
        for (c in mask.toCharArray()) {
            // The check runs before every mask character, including literals, so once the input is
            // used up no further mask text is added. For example, "(###) ###" on "12345" gives
            // "(123) 45".
            if (chars.size <= index) break
            when (c) {
                MASK_SYMBOL -> {
                    phoneBuilder.append(chars[index])
                    index++
                }
                MASK_REPLACE_SYMBOL -> {
                    phoneBuilder.append(replaceSymbol ?: chars[index])
                    index++
                }
                else -> {
                    phoneBuilder.append(c)
                }
            }
        }

        // Input left over after the mask ends is appended unchanged, so "##" on "1234" gives
        // "1234".
        if (chars.size > index) {
            phoneBuilder.append(substring(index))
        }
    }
    return phoneBuilder.toString()
}

fun String.correctLink(): String = replace(EMPTY_STRING, HREF_VALUE, false)

fun String.clearUrl(): String = buildString {
    for (char in this@clearUrl) {
        // Every ' and = is dropped, so "a='b'" becomes "ab".
        if (NOT_ALLOWED_SYMBOLS.indexOf(char) > -1) {
            continue
        }
        append(char)
    }
}

fun String.isUrl(): Boolean = startsWith(HTTP_STRING, true)

/**
 * UUID.fromString throws on bad input, and that exception is turned into false.
 */
fun String.isUUID(): Boolean = try {
    UUID.fromString(this)
    true
} catch (e: Exception) {
    false
}

fun String.trimForDisplay(): String {
    return this.trim(*charArrayOf())
}

/**
 * The result is stringBefore, a space, the text before the first "http", then an anchor whose href
 * is the URL, then the label, the closing constant and the text after the URL.
 */
fun String.makeHtmlStringWithUrl(stringBefore: CharSequence, maxLengthSymbolLink: Int): String = StringBuilder()
    .append(stringBefore)
    .append(" ")
    .append(this.substringBefore(HTTP_STRING))
    .append(SYMBOL_A_REF)
    .let {
        val url = "$HTTP_STRING${this.substringAfter(HTTP_STRING).substringBefore(" ")}"
        it.append(url)
            .append(SYMBOL_END)
            .run {
                if (url.length < maxLengthSymbolLink) append(url)
                else append(
                    url.take(maxLengthSymbolLink)
                        .plus(SYMBOL_TREE_DOT)
                )
            }.append(SYMBOL_END_A_REF)
            .append(this.substringAfter(url))
    }.toString()

/**
 * Text before the scheme is discarded, and a string without the scheme yields an empty source. In
 * each piece, the first part is the key and the second part, or null if there is none, is the
 * value. toMap keeps the last value for a repeated key.
 */
fun String.parseQRUrlToMap(): Map<String, String?> = this
    .substringAfter(QR_MP_DOMAIN_URL, EMPTY_STRING)
    .split(*charArrayOf())
    .mapNotNull { it.split(*charArrayOf()).firstOrNull()?.let { entry -> entry to it.split(*charArrayOf()).getOrNull(1) } }
    .toMap()

fun String.substringToInt(startIndex: Int, endIndex: Int): Int? =
    substring(startIndex, endIndex).run { try { toInt() } catch (e: Exception) { null } }

fun String.removeAllNonAlphChar(): String {
    return this.replace("".toRegex(), " ")
        .clearQuotes()
}

fun String.clearQuotes(): String {
    return this.replace("", "").replace("", "")
}

/**
 * Any radix can be passed. Invalid digits, overflow or a bad radix return null, so
 * "ff".fromHexToLong(16) returns 255.
 */
fun String.fromHexToLong(radix: Int): Long? = try {
    this.toLong(radix)
} catch (e: Exception) {
    null
}

fun String.orEmptyIfHyphen(): String {
    // Only the exact single "-" is replaced. "--" and " - " are returned unchanged.
    return if (this == "-") "" else this
}

fun String.openLinkInBrowser(context: Context) {
    // The string is parsed as a Uri and passed to whatever activity handles ACTION_VIEW for it.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
}

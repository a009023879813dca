/*
 * Runs a block only for non-null, non-blank text, and normalises line breaks.
 */
package ru.ixberix.migrant.utils.extensions

fun CharSequence?.letIfNotBlank(block: (CharSequence) -> Unit) {
    if (!isNullOrBlank()) {
        block(this)
    }
}

/**
 * Literal backslash-n pairs and CRLF both become LF, and every "%@" is dropped, so "a\\nb%@" gives
 * "a" newline "b".
 */
fun String.handleNewLine(): String = replace("\\n", "\n")
    .replace("\r\n", "\n")
    .replace("%@", EMPTY_STRING)

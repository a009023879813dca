/*
 * Parses a date string to epoch milliseconds, returning null if parsing throws.
 */
package iit.trustlib.helper

import java.text.DateFormat

fun DateFormat.parseOrNull(source: String): Long?
    = runCatching { parse(source)?.time }.getOrNull()

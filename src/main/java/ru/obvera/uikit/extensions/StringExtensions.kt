/*
 * Turns a nullable string into a Date: first as a dd.MM.yyyy date in the Russian locale, otherwise
 * as epoch milliseconds, and null for empty input or when both fail.
 */
package ru.obvera.uikit.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DAY_MONTH_YEAR_PATTERN = "dd.MM.yyyy"
val locale = Locale("ru")

fun String?.convertToDateOrNull(): Date? {
    if (this == null || this.isNullOrEmpty()) return null
    try {
        return SimpleDateFormat(DAY_MONTH_YEAR_PATTERN, locale).parse(this)
    } catch (np: NullPointerException) {

    } catch (pe: ParseException) {
        // Not a formatted date, try it as a timestamp in milliseconds
        try {
            // A digit string rejected by the pattern is read as milliseconds; anything else falls
            // through to null.
            return Date(this.toLong())
        } catch (nfe: NumberFormatException) {

        }
    }
    return null
}

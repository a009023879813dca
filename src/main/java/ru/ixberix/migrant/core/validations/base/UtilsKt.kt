/*
 * Character checks and DDMMYYYY date parsing helpers for validators.
 */
package ru.ixberix.migrant.core.validations.base

import java.time.LocalDate

/**
 * True only for the listed symbols. Letters, digits, space, '.' and '@' are not in the list.
 */
fun Char.isPrintable(): Boolean = "!#\$%&'*+-/=?^_`{|}~".contains(this)
/**
 * The ranges 'а'..'я' and 'А'..'Я' leave out ё and Ё in Unicode, so those two are checked on their
 * own.
 */
fun Char.isCyrillic(): Boolean =
    (this in 'а'..'я') || (this in 'А'..'Я') || this == 'ё' || this == 'Ё'

fun Char.isLatinLetter(): Boolean = (this in 'a'..'z' || this in 'A'..'Z')
fun Char.isDot(): Boolean = this == '.'

/**
 * Needs exactly eight characters. For example, "31122020" gives 2020-12-31. Non-numeric parts or
 * an impossible date, such as day 31 in April, throw an exception, which turns into null.
 */
fun String.parseDDMMYYYY(): LocalDate? {
    if (length != 8) return null

    return try {
        val day = substring(0, 2).toInt()
        val month = substring(2, 4).toInt()
        val year = substring(4).toInt()
        LocalDate.of(year, month, day)
    } catch (e: Exception) {
        null
    }
}

/**
 * Keeps only digits, so "31.12.2020" becomes "31122020". Any separator works, but too many or too
 * few digits fail the length check.
 */
fun String.parseDDMMYYYYWithDots(): LocalDate? {
    val digitsOnly = asSequence()
        .filter { it.isDigit() }
        .joinToString(separator = "")
    return digitsOnly.parseDDMMYYYY()
}

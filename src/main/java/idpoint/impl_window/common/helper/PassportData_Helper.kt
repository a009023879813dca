/*
 * Checks a passport machine-readable-zone line and, if it passes, pulls out the passport number,
 * birth date and expiry date as IDPointPassportData. mrzLineToPassportData runs isMrzValid first,
 * which tests each field's check digit through isMrzChecksumValid. Only then does
 * mrzToPassportData slice fixed columns, and mrzToDay turns each YYMMDD field into a Day.
 */
package idpoint.impl_window.common.helper

import idpoint.domain.idpoint.IDPointPassportData
import iit.trustlib.kotlin.Day

fun String.mrzLineToPassportData(incompleteLine: Boolean = false): IDPointPassportData? =
    if (isMrzValid(incompleteLine)) mrzToPassportData() else null

private fun String.isMrzValid(incompleteLine: Boolean): Boolean {
    // The first 28 characters carry the number (0–9), birth date (13–19) and expiry (21–27) with
    // their check digits. With incompleteLine only these are tested; otherwise the line must be
    // exactly 44 characters long.
    if (length < 28) return false
    if (!this[0].isDigit()) return false
    if (!substring(0, 10).isMrzChecksumValid()) return false
    if (!substring(13, 20).isMrzChecksumValid()) return false
    if (!substring(21, 28).isMrzChecksumValid()) return false
    if (incompleteLine) return true
    if (length != 44) return false
    val s = replace('«', '<')
    if (!s.substring(28, 43).isMrzChecksumValid()) return false
    // The composite check digit at column 43 covers columns 0–9, 13–19 and 21–42 together.
    return (s.substring(0, 10) + s.substring(13, 20) + s.substring(21, 44)).isMrzChecksumValid()
}

private fun String.isMrzChecksumValid(): Boolean {
    if (isEmpty()) return false
    val check = last()
    val receiver = dropLast(1)
    if (!check.isDigit()) return false
    val weights = intArrayOf(7, 3, 1)
    var counter = 0
    var checksum = 0
    for (character in receiver) {
        var code = character.code
        counter++
        code = when (code) {
            in 48..57 -> code - 48
            in 65..90 -> code - 65 + 10
            60 -> 0
            else -> return false
        }
        // Weights cycle 7, 3, 1, with digits worth 0–9, A–Z worth 10–35 and '<' worth 0. For
        // example, "AB3" gives 10·7 + 11·3 = 103, and 103 % 10 = 3 matches the check digit.
        checksum += code * weights[(counter - 1) % 3]
    }
    return checksum % 10 == check - '0'
}

private fun String.mrzToPassportData(): IDPointPassportData? {
    if (length < 28) return null
    val birthDate = substring(13, 19).mrzToDay(true) ?: return null
    val expirationDate = substring(21, 27).mrzToDay(false) ?: return null
    val passNo = substring(0, 9)
    return IDPointPassportData(passNo, birthDate, expirationDate)
}

private fun String.mrzToDay(isBirthDate: Boolean = false): Day? {
    if (length != 6) return null
    val year1 = substring(0, 2).toIntOrNull() ?: return null
    val day = substring(4, 6).toIntOrNull() ?: return null
    val month = substring(2, 4).toIntOrNull() ?: return null
    // Birth years at or above the last two digits of today().year go to the 1900s, and expiry
    // years always go to the 2000s. If the current year ends in 24, birth "85" becomes 1985 and
    // "10" becomes 2010.
    val prefix = if (isBirthDate && year1 >= today().year % 100) {
        "19"
    } else "20"
    val year = prefix.toInt() * 100 + year1
    return Day(year = year, month = month, day = day)
}

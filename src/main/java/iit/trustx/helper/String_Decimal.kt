/*
 * Validates, formats and parses non-negative decimal numbers, treating '.', ',' and the locale's
 * separator alike on input.
 */
package iit.trustx.helper

import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import android.icu.text.NumberFormat

/**
 * Digits with at most one separator pass. Signs and exponents fail, and empty input passes.
 */
fun CharSequence.isSuitableForDecimal(): Boolean {
    var hasDecimalSeparator = false

    forEach { ch ->
        if (ch.isDigit()) {
        } else if (!hasDecimalSeparator && ch.isDecimalSeparator()) {
            hasDecimalSeparator = true
        } else {
            return false
        }
    }

    return true
}

fun Double.toDecimalString(): String {
    // Zero, negatives and -0.0 all print as 0.
    if (this <= 0.0) return "0"

    // Grouping is off, so 12345 prints without thousands separators.
    return DecimalFormat.getInstance().apply {
        isGroupingUsed = false
        minimumIntegerDigits = 1
        minimumFractionDigits = 0
        maximumFractionDigits = -1
    }.format(this)
}

/**
 * Negative values and unparsable strings both yield null. Any separator that isSuitableForDecimal
 * accepts is read as the decimal point.
 */
fun String.toDecimalOrNull(): Double? {
    return runCatching {
        val value = map { if (it.isDecimalSeparator()) '.' else it }.joinToString("").toDouble()
        if (value >= 0.0) value else null
    }.getOrNull()
}

private fun Char.isDecimalSeparator(): Boolean {
    val separator = DecimalFormatSymbols.getInstance().decimalSeparator

    return this == '.' || this == ',' || this == separator
}

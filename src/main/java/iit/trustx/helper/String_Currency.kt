/*
 * Validates, parses and formats money amounts held as a ULong count of cents. Input may use '.',
 * ',' or the locale's decimal separator, with at most 10 whole digits and 2 fraction digits.
 * Output uses the default locale's separator and omits a zero fraction.
 */
package iit.trustx.helper

import android.icu.text.DecimalFormatSymbols

/**
 * An empty string and a lone separator both pass, and a second separator fails.
 */
fun CharSequence.isSuitableForCurrency(): Boolean {
    var decimalDigits: Int = -1
    var integerDigits: Int = 0

    forEach { ch ->
        if (ch.isDigit()) {
            if (decimalDigits >= 0) {
                decimalDigits++
                if (decimalDigits > 2) return false
            } else {
                if (++integerDigits > 10) return false //ulong in bce
            }
        } else if (decimalDigits < 0 && ch.isDecimalSeparator()) {
            decimalDigits = 0
        } else {
            return false
        }
    }

    return true
}

/**
 * The receiver is in cents. With '.' as the separator, 5 gives 0.05, 42 gives 0.42, 1200 gives 12
 * and 1234 gives 12.34.
 */
fun ULong.toCurrencyString(): String {
    val separator = DecimalFormatSymbols.getInstance().decimalSeparator

    return when {
        this == 0.toULong() -> "0"
        this < 10.toULong() -> {
            val decimal = String.format("%02d", this.toInt())
            "0${separator}${decimal}"
        }

        this < 100.toULong() -> "0${separator}$this"
        this % 100.toULong() == 0.toULong() -> "${this / 100.toULong()}"
        else -> {
            val integer = (this / 100.toULong()).toString()
            val decimal = String.format("%02d", (this % 100.toULong()).toInt())
            "${integer}${separator}${decimal}"
        }
    }
}

/**
 * Returns null for empty input, any non-digit other than the first separator, or too many whole or
 * fraction digits.
 */
fun String.toCurrencyCents(): ULong? {
    if (isEmpty()) return null
    var decimalDigits: Int = -1
    var integerDigits: Int = 0
    var cents: ULong = 0uL

    forEach { ch ->
        ch.digitToIntOrNull()?.let { value ->
            if (decimalDigits >= 0) {
                decimalDigits++
                if (decimalDigits > 2) return null
            } else {
                if (++integerDigits > 10) return null //ulong in bce
            }
            // Whole and fraction digits are built into one number, and the loop below scales it to
            // cents. The digit limits keep it at most 999999999999, well within ULong.
            cents = cents * 10u + value.toUInt()
        } ?: run {
            if (decimalDigits < 0 && ch.isDecimalSeparator()) {
                decimalDigits = 0
            } else {
                return null
            }
        }
    }

    // Pads to two fraction digits. For example, 12.5 builds 125 and becomes 1250, 12 becomes 1200,
    // and a lone separator gives 0.
    for (i in 0 until 2 - (if (decimalDigits >= 0) decimalDigits else 0)) {
        cents *= 10u
    }

    return cents
}

/**
 * '.' and ',' are accepted in every locale, alongside the locale's own separator.
 */
private fun Char.isDecimalSeparator(): Boolean {
    val separator = DecimalFormatSymbols.getInstance().decimalSeparator

    return this == '.' || this == ',' || this == separator
}

/*
 * Formats nullable Double prices as text with a comma before the fraction and non-breaking spaces
 * between thousand groups.
 */
package ru.ixberix.migrant.utils.converters

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object PriceConverter {

    fun convertPrice(
        value: Double?,
        isDecimalSeparator: Boolean = false,
        separateOnlyDecades: Boolean = false,
        roundingMode: RoundingMode = RoundingMode.HALF_EVEN
    ): String {
        return try {
            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = DOT_CHAR
            symbols.groupingSeparator = COMMA_CHAR

            // At most two fraction digits survive: 1234567.891 becomes "1,234,567.89", then "1 234
            // 567,89". Commas must turn into spaces before dots turn into commas.
            DecimalFormat("###,###.##", symbols)
                .apply { this.roundingMode = roundingMode }
                .format(value ?: 0)
                .replace(COMMA_CHAR, SPACE_CHAR) // Replace comma with space
                .replace(DOT_CHAR, COMMA_CHAR) // Replace dot with comma
                .let { if (it.contains(COMMA_CHAR)) it.trimEnd('0').trimEnd(COMMA_CHAR) else it }
                .let {
                    // Only a one-digit leading group loses its spaces: "1 234" becomes "1234",
                    // while "12 345" stays.
                    if (separateOnlyDecades && it.substringBeforeLast(SPACE_CHAR).length == 1)
                        it.replace("\u00a0", "")
                    else
                        it
                }
                .let { if (isDecimalSeparator) it.plus(COMMA_CHAR) else it }
        } catch (e: Exception) {
            // Any exception falls back to the raw value text.
            value.toString()
        }
    }

    fun convertPriceWithoutSpaces(value: Double?): String {
        // Null gives "0"; 1234.5 gives "1234,5" with no grouping.
        return value?.toString()?.replace(DOT_CHAR, COMMA_CHAR) ?: ZERO_STRING
    }

    fun convertToNonDecimalString(value: Double): String? {
        // toInt truncates toward zero, so 9.99 gives "9".
        return value.toInt().toString()
    }
}

const val COMMA_CHAR = ','
const val DOT_CHAR = '.'
const val SPACE_CHAR = '\u00a0'

const val ZERO_STRING = "0"

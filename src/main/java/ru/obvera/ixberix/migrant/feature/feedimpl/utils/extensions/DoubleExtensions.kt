/*
 * Double helpers for rounding, null and zero checks, clamping, and price text built through
 * PriceConverter and a string resource.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

import android.content.Context

import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.utils.converters.PriceConverter
import ru.ixberix.migrant.utils.extensions.isNull

/**
 * The value is formatted in the default locale, so a comma decimal separator is swapped for a dot
 * before parsing back; 3.14159 becomes 3.14.
 */
fun Double.roundFormatted(decimals: Int = 2) = "%.${decimals}f".format(this).replace(',', '.').toDouble()

fun Double?.orZero() = this ?: 0.0

fun Double.toPrice(context: Context): String {
    return context.getString(R.string.payment_total_sum_f, PriceConverter.convertPrice(this))
}

fun Double?.isNullOrZero(): Boolean = this.isNull() || this == 0.0

fun Double.formatPriceField(): String {
    return PriceConverter
        .convertPrice(this, false)
        .trim()
        .filterNot { char -> char.isWhitespace() }
}

/**
 * For example, 5.0 decreased by 7.0 gives 0.0 rather than -2.0.
 */
fun Double.decreaseByWithNegativeCheck(value: Double) = (this - value).coerceAtLeast(0.0)

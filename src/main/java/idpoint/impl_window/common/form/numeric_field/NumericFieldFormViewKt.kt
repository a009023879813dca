package idpoint.impl_window.common.form.numeric_field

import kotlin.text.drop
import kotlin.text.startsWith

// Phone number with the leading "7" country code; the field itself holds the digits without it.

internal var NumericFieldFormView.ruphoneNumber: String?
    get() = numeric?.let(::toRuphoneNumber)
    set(value) {
        numeric = value?.let(::fromRuphoneNumber)
    }

/**
 * An empty field stays empty instead of reading as "7".
 */
private fun toRuphoneNumber(number: String): String =
    if (number.isNotEmpty()) "7" + number else number


/**
 * Strips only one leading "7": "79161234567" gives "9161234567".
 */
private fun fromRuphoneNumber(number: String): String =
    if (!number.startsWith("7")) number else number.drop(1)

/*
 * Null-to-zero and sign helpers; isPositive is false for NaN, zero and negatives.
 */
package ru.ixberix.migrant.utils.extensions

import kotlin.math.sign

fun Double.isPositive(): Boolean {
    val num = this
    return !num.isNaN() && num.sign > 0
}

fun Long?.orZero(): Long {
    return this ?: 0
}

fun Int?.orZero(): Int {
    return this ?: 0
}

fun Int?.positiveOrZero(): Int {
    return (if (orZero() > 0) this else null) ?: 0
}

@file:JvmName("DayKt")

package iit.trustlib.kotlin

/**
 * Check, that there are empty Day (year, month & day equals 0)
 */
val Day.isEmpty: Boolean
    get() = year == 0 && month == 0 && day == 0

/**
 * See about [Day.isEmpty]
 */
val Day.isNotEmpty: Boolean
    get() = year != 0 || month != 0 || day != 0

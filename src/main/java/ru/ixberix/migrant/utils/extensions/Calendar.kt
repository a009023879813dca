package ru.ixberix.migrant.utils.extensions

import java.util.Calendar

private const val NUMBER_OF_DAYS_IN_A_NON_LEAP_YEAR: Int = 365
private const val NUMBER_OF_DAYS_IN_A_LEAP_YEAR: Int = 366
private const val NORMAL_NUMBER_OF_DAYS_IN_FEBRUARY = 28

/**
 * This mutates the receiver and leaves it set to February 1. A 28-day February means 365
 * days, otherwise 366.
 */
fun Calendar.getActualMaximumDaysInYear(): Int {
    set(Calendar.DAY_OF_MONTH, 1)
    set(Calendar.MONTH, Calendar.FEBRUARY)

    return if (getActualMaximum(Calendar.DAY_OF_MONTH) == NORMAL_NUMBER_OF_DAYS_IN_FEBRUARY) {
        NUMBER_OF_DAYS_IN_A_NON_LEAP_YEAR
    } else {
        NUMBER_OF_DAYS_IN_A_LEAP_YEAR
    }
}

/*
 * Orders Day values by year, then month, then day, and packs them into a single integer and splits
 * that integer back.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.Day

operator fun Day.compareTo(other: Day): Int = run {
    val yearCompare = year - other.year
    if (yearCompare != 0)
        return@run yearCompare
    val monthCompare = month - other.month
    if (monthCompare != 0)
        return@run monthCompare
    day - other.day
}

/**
 * Year 12, month 3, day 7 packs to 120307. toDay divides out the same decimal positions.
 */
fun Day.toInt(): Int = day + month * 100 + year * 10000
fun Int.toDay() = Day(this / 10000, this / 100 % 100, this % 100)

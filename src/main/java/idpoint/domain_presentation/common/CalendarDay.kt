/*
 * Pairs a Day with the CalendarPeriod bucket it belongs to.
 */
package idpoint.domain_presentation.common

import iit.trustlib.kotlin.Day

data class CalendarDay(
    val day: Day,
    val period: CalendarPeriod,
)

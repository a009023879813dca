package idpoint.impl_common.helper

import idpoint.domain_presentation.common.CalendarPeriod
import iit.trustlib.kotlin.Day

/**
 * Calculates the calendar period of this [Day].
 *
 * @param today the current day
 */
fun Day.toCalendarPeriod(today: Day) =
    when {
        year < today.year -> CalendarPeriod.PREVIOUS_YEARS

        // Reached only when the year is not earlier than today's, so months are compared within
        // one year. In May, March gives THIS_YEAR and April gives LAST_MONTH.
        month < today.month - 1 -> CalendarPeriod.THIS_YEAR

        month < today.month -> CalendarPeriod.LAST_MONTH

        day < today.day - 1 -> CalendarPeriod.THIS_MONTH

        day < today.day -> CalendarPeriod.YESTERDAY

        else -> CalendarPeriod.TODAY
    }

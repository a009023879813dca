/*
 * Converts between epoch milliseconds and Day values using one shared GMT Gregorian calendar.
 */
package idpoint.impl_window.common.helper

import iit.trustlib.kotlin.Day

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

val dayCalendar: Calendar by lazy {
	GregorianCalendar(TimeZone.getTimeZone("GMT"), Locale.US).apply {
		clear()
	}
}

fun Day(time: Long): Day {
	val c = dayCalendar
	c.timeInMillis = time

	val day = Day(
			year = c.get(Calendar.YEAR),
			month = c.get(Calendar.MONTH) + 1,
			day = c.get(Calendar.DAY_OF_MONTH)
	)
	dayCalendar.clear()
	return day
}

fun Day.toTime(): Long {
	val c = dayCalendar
	c.set(year, month - 1, day)
	val time = c.timeInMillis
	// Clearing after each use keeps this call's fields from leaking into the next one.
	dayCalendar.clear()
	return time
}

fun today(): Day = Day(System.currentTimeMillis())

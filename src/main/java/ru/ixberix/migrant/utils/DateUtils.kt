/*
 * Gives the current date and its neighbours, converts between java.time, kotlinx.datetime and
 * epoch milliseconds, defines fixed text formats, and checks whether one date plus some hours
 * reaches another. Every zone-dependent step reads the system default zone at call time, so
 * results follow a zone change.
 */
package ru.ixberix.migrant.utils

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.char

/**
 * Используйте @today()
 */
@Deprecated(message = "use today() and kotlinx datetime. ")
fun nowToEpoch(): Long {
    val time = LocalDateTime.now()
    val zdtInstance = ZonedDateTime.of(time, ZoneId.systemDefault())
    return zdtInstance.toInstant().toEpochMilli()
}

fun today(): LocalDate {
    return Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
}

fun yesterday(): LocalDate {
    return today().minus(1, DateTimeUnit.DAY)
}

fun tomorrow(): LocalDate {
    return today().plus(1, DateTimeUnit.DAY)
}

/**
 * Epoch milliseconds at the first instant of this date in the system zone, which is midnight
 * unless that zone skips it.
 */
fun LocalDate.toEpoch() = atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()

/**
 * Treats the value as wall-clock time in the system zone; ZonedDateTime.of settles a skipped or
 * repeated local time.
 */
fun localDateToEpoch(date: LocalDateTime): Long {
    val zonedDateTime = ZonedDateTime.of(date, ZoneId.systemDefault())
    return zonedDateTime.toInstant().toEpochMilli()
}

/**
 * A null java date gives null; otherwise the same year, month and day are copied field by field.
 */
fun java.time.LocalDate?.convertToKotlinLocalDate(): LocalDate? {
    return this?.let {
        LocalDate(it.year, it.month, it.dayOfMonth)
    }
}


/**
 * Day and month are zero-padded to two digits, so day 5 prints as 05.
 */
fun DDMMYYYYFormat(): DateTimeFormat<LocalDate> = LocalDate.Format {
    dayOfMonth()
    char('.')
    monthNumber()
    char('.')
    year()
}

fun YYYYMMDDFormat(): DateTimeFormat<LocalDate> = LocalDate.Format {
    year()
    char('-')
    monthNumber()
    char('-')
    dayOfMonth()
}

fun DDMMFormat(): DateTimeFormat<LocalDate> = LocalDate.Format {
    dayOfMonth()
    char('.')
    monthNumber()
}

/**
 * Day.month.year, then a comma and a space, then 24-hour hour:minute.
 */
fun LocalDateTimeWithTimeFormat(): DateTimeFormat<kotlinx.datetime.LocalDateTime> = kotlinx.datetime.LocalDateTime.Format {
    dayOfMonth()
    char('.')
    monthNumber()
    char('.')
    year()
    char(',')
    char(' ')
    hour()
    char(':')
    minute()
}

fun LocalDateFormat(): DateTimeFormat<kotlinx.datetime.LocalDateTime> = kotlinx.datetime.LocalDateTime.Format {
    dayOfMonth()
    char('.')
    monthNumber()
    char('.')
    year()
}

fun LocalTimeFormat(): DateTimeFormat<kotlinx.datetime.LocalDateTime> = kotlinx.datetime.LocalDateTime.Format {
    hour()
    char(':')
    minute()
}

/**
 * True when midnight of firstDate plus diffHours is at or before midnight of secondDate. For
 * example, with secondDate one day later, diffHours 24 lands exactly on it and gives true, while
 * 25 gives false, unless a daylight-saving shift changes the length of that day.
 */
fun dateEarlyToDiffHours(firstDate: LocalDate, secondDate: LocalDate, diffHours: Int): Boolean {
    val firstDateTime = kotlinx.datetime.LocalDateTime(
        firstDate.year,
        firstDate.month,
        firstDate.dayOfMonth, 0, 0, 0, 0
    )
    val firstDateInstant = firstDateTime.toInstant(TimeZone.currentSystemDefault())
    val secondDateTime = kotlinx.datetime.LocalDateTime(
        secondDate.year,
        secondDate.month,
        secondDate.dayOfMonth, 0, 0, 0, 0
    )
    val secondDateInstant = secondDateTime.toInstant(TimeZone.currentSystemDefault())
    return firstDateInstant.plus(diffHours, DateTimeUnit.HOUR).compareTo(secondDateInstant) <= 0
}

fun nowEarlyThan(expectedDate: LocalDate, diffHours: Int): Boolean {
    val time = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    // The time of day is dropped, so the answer stays the same all day.
    val now = LocalDate(time.year, time.month, time.dayOfMonth)
    return dateEarlyToDiffHours(now, expectedDate, diffHours)
}

/*
 * Renders a Day either as a formatted date or as a capitalised month name with an optional year,
 * with the month name taken from dayCalendar.
 */
package idpoint.impl_window.common.presentation

import idpoint.impl_window.common.helper.dateFormatter
import idpoint.impl_window.common.helper.dayCalendar
import idpoint.impl_window.common.helper.toTime

import iit.trustlib.kotlin.Day
import iit.trustx.helper.toLocalDateTime

import java.util.Calendar
import java.util.Locale

/**
 * A Day whose year, month and day are all 0 yields null, and any nonzero field is formatted
 * normally.
 */
internal fun Day.toPresentation(): String? =
    takeIf { year != 0 || month != 0 || day != 0 }?.let { it.toTime().toLocalDateTime().format(dateFormatter) }

/**
 * month is 1-based while Calendar.MONTH is 0-based, hence month - 1, so month 3 sets index 2. When
 * no display name exists, the zero-padded number such as "03" is used instead.
 */
internal fun Day.getMonthReadablePresentation(withoutYear: Boolean = false): String =
    dayCalendar.let { calendar ->
        calendar[Calendar.MONTH] = month - 1
        (calendar.getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, Locale.getDefault()) ?: "%02d".format(Locale.getDefault(), month))
            .let { result ->
                buildString {
                    // Only the first character is capitalised, which covers locales whose
                    // standalone month names are lowercase, and an empty name stays empty.
                    if (result.isNotEmpty()) {
                        val first = result[0]
                        append(if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString())
                        append(result.substring(startIndex = 1))
                    }
                }.also {
                    dayCalendar.clear()
                }
            }
            .let { result ->
                if (withoutYear)
                    result
                else
                    "$result $year"
            }
    }

/*
 * Classifies how far ahead a trip's entry date is compared with a given moment. The entry date is
 * fixed at 23:59 Moscow time and checked against the current moment plus two hour offsets.
 * checkEntryDate feeds it the system clock and the default 72 and 4 hour offsets.
 */
package ru.ixberix.migrant.feature.elapdata.domain.utils

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant

object ElapDateUtils {

    enum class DiffResult {
        EARLY,
        EARLY72,
        EARLY4,
        ERROR
    }

    const val HOURS_72 = 72
    const val HOURS_4 = 4

    private val TimeForEntryDate = LocalTime(23, 59)

    val timeForEntryDate: LocalTime
        get() = TimeForEntryDate

    fun diffBetweenDates(
        nowInstant: Instant,
        entryDate: LocalDate,
        diffBig: Int = HOURS_72,
        diffSmall: Int = HOURS_4,
    ): DiffResult {
        val now72Instant = nowInstant.plus(DateTimePeriod(hours = diffBig), TimeZone.currentSystemDefault())
        val now4Instant = nowInstant.plus(DateTimePeriod(hours = diffSmall), TimeZone.currentSystemDefault())
        // The entry day ends at 23:59 in Moscow, whatever the device's own time zone.
        val entryDateInstant = LocalDateTime(entryDate, TimeForEntryDate).toInstant(TimeZone.of("Europe/Moscow"))

        // Branch order matters, and every bound is strict. At 10:00 Moscow time, an entry date of
        // the same day is 13h59 ahead and gives EARLY72. An entry date three days later is 85h59
        // ahead and gives EARLY. An entry that falls exactly now+4h gives EARLY72.
        return when {
            entryDateInstant < nowInstant -> DiffResult.ERROR
            entryDateInstant < now4Instant -> DiffResult.EARLY4
            entryDateInstant < now72Instant -> DiffResult.EARLY72
            else -> DiffResult.EARLY
        }
    }

    fun checkEntryDate(entryDate: LocalDate): DiffResult = diffBetweenDates(Clock.System.now(), entryDate)
}

package ru.ixberix.migrant.feature.elapdata.domain.utils

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.ixberix.migrant.feature.elapdata.domain.utils.ElapDateUtils.DiffResult

/** The express-entry step is offered when entry (to 23:59 Moscow time) is 4 to 72 hours away. */
class ElapDateUtilsTest {

    @Test
    fun entryDayCountsToItsLastMoscowMinute() {
        val entry = LocalDate(2026, 6, 10)
        val deadline = LocalDateTime(entry, LocalTime(23, 59)).toInstant(TimeZone.of("Europe/Moscow"))

        assertEquals(DiffResult.EARLY4, ElapDateUtils.diffBetweenDates(deadline - 3.hours, entry))
        assertEquals(DiffResult.EARLY72, ElapDateUtils.diffBetweenDates(deadline - 10.hours, entry))
        assertEquals(DiffResult.EARLY72, ElapDateUtils.diffBetweenDates(deadline - 71.hours, entry))
        assertEquals(DiffResult.EARLY, ElapDateUtils.diffBetweenDates(deadline - 80.hours, entry))
        assertEquals(DiffResult.ERROR, ElapDateUtils.diffBetweenDates(deadline + 1.minutes, entry))
        // 21:30 UTC on the 10th is already the 11th in Moscow: the entry day is over.
        val lateUtc = LocalDateTime(entry, LocalTime(21, 30)).toInstant(TimeZone.UTC)
        assertEquals(DiffResult.ERROR, ElapDateUtils.diffBetweenDates(lateUtc, entry))
    }
}

/*
 * Reads wall-clock time in the system default zone and exposes it as a flow that ticks about once
 * a second and a flow that emits on each date change.
 */
package ru.ixberix.migrant.utils

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

object ClockHelper {
    /**
     * Resolved on every access, so a change of the system zone affects the next read.
     */
    val timeZone: TimeZone
        get() = TimeZone.currentSystemDefault()

    val now: LocalDateTime
        get() = Clock.System.now().toLocalDateTime(timeZone)

    fun createCurrentTimeFlow(): Flow<LocalDateTime> = flow {
        while (currentCoroutineContext().isActive) {
            val instant = Clock.System.now()
            // Truncating to whole epoch seconds drops the sub-second part, so each emitted value
            // sits exactly on a second.
            val time = Instant.fromEpochSeconds(instant.epochSeconds).toLocalDateTime(timeZone)
            emit(time)
            // wait until the start of the next second
            val millis = instant.nanosecondsOfSecond / 1_000_000
            // Sleeps for the rest of the current second; for example, at 250 ms past the second it
            // waits 1000 - 250 - 1 = 749 ms.
            delay(1000 - millis - 1L)
        }
    }

    /**
     * Emits the first date at once, then again only when the day rolls over.
     */
    fun createCurrentDateFlow(): Flow<LocalDate> = createCurrentTimeFlow().map {
        it.date
    }.distinctUntilChanged()
}

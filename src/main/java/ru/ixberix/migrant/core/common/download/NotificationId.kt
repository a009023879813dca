/*
 * Builds notification ids from the current time of day, so ids differ between calls but repeat
 * daily.
 */
package ru.ixberix.migrant.core.common.download

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NotificationId {
    const val DEFAULT_ID = 0

    private const val GENERATION_ID_TIME_PATTERN = "HHmmssSS"

    /**
     * At 14:05:09.123 the pattern formats to "140509123"; the largest value, 235959999, still fits
     * in an Int.
     */
    fun generate(): Int =
        SimpleDateFormat(GENERATION_ID_TIME_PATTERN, Locale.getDefault())
            .format(Date())
            .toInt()
}

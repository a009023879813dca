/*
 * Turns text in a Date.toString-like pattern into a Date, or null.
 */
package ru.ixberix.migrant.core.common.formatters

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.ixberix.migrant.utils.extensions.convertToDateOrNull

class DateFormatter {
    companion object {
        fun formatExpiryDraftDate(date: String?) : Date? {
            return try {
                // 'MSK' is matched as literal text, so the time is read in the device's default
                // zone.
                SimpleDateFormat("EEE MMMM dd HH:mm:ss 'MSK' yyyy", Locale.ENGLISH).parse(date)
            } catch (throwable: Throwable) {
                // If the first parse fails or returns null, convertToDateOrNull tries the same
                // pattern.
                null
            }?: convertToDateOrNull(date, "EEE MMMM dd HH:mm:ss 'MSK' yyyy")
        }
    }
}

package ru.ixberix.migrant.core.push

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NotificationId {

    const val DEFAULT_ID = 0

    /**
     * HHmmssSS - @See [SimpleDateFormat] - в данном формате значение помещается в [Int]
     */
    private const val GENERATION_ID_TIME_PATTERN = "HHmmssSS"

    /**
     * For example, 12:30:45 plus 7 ms gives "12304507", which becomes 12304507. Leading zero hours
     * are dropped by toInt.
     */
    fun generate(): Int = SimpleDateFormat(
        GENERATION_ID_TIME_PATTERN,
        Locale.getDefault()
    )
        .format(Date())
        .toInt()
}

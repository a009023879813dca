/*
 * Adds a calendar invitation file from a Fragment. Both addToCalendar overloads pass the Uri to
 * openFile along with a fallback. The fallback, insertEventToCalendar, parses the file into a
 * CalendarEvent and starts an insert-event intent. If parsing yields nothing or no activity
 * handles that intent, the file is shared through shareDownloadedFile. insertEventToCalendar reads
 * only the Uri from its pair.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract

import androidx.fragment.app.Fragment

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.TimeZone

import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.utils.extensions.convertToDateOrNull
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.CalendarEvent
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.openFile
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.shareDownloadedFile

internal fun Fragment.addToCalendar(uri: Uri, error: () -> Unit) {
    openFile(uri, getString(R.string.snippet_have_appointment_title), error = { insertEventToCalendar(Pair(uri, ""), error) }, "text/calendar")
}

internal fun Fragment.addToCalendar(pair: Pair<Uri, String>, error: () -> Unit) {
    openFile(pair.first, getString(R.string.snippet_have_appointment_title), error = { insertEventToCalendar(pair, error) }, "text/calendar")
}

/**
 * Returns null on IOException, or when location, description or start time is missing; a null
 * context leaves values empty, which also gives null.
 */
private fun getCalendarEventFromUri(fragment: Fragment, uri: Uri): CalendarEvent? {
    try {
        val values = mutableMapOf<String, String>()
        fragment.context?.contentResolver?.openInputStream(uri)?.use { dataStream ->
            BufferedReader(InputStreamReader(dataStream)).use { reader ->
                var prevProperty = ""
                while (reader.ready()) {
                    val nextProperty = reader.readLine()
                    // A line starting with a space continues the previous property
                    if (nextProperty.startsWith(" ")) {
                        prevProperty += nextProperty.substring(1)
                    } else {
                        // A new property begins here, so the collected previous one is stored, and
                        // a later line with the same name overwrites the earlier value. On the
                        // first line prevProperty is empty, so nothing is stored.
                        getIcsProperty(prevProperty)?.run {
                            values[first] = second
                        }
                        prevProperty = nextProperty
                    }
                }
                // Stores the final property, since no following line flushes it.
                getIcsProperty(prevProperty)?.run {
                    values[first] = second
                }
            }
        }
        // Keys are the lowercased text before the first colon, so only bare names match;
        // "DTSTART;TZID=X" becomes a different key from "dtstart".
        val place = clearNewLines(values["location"])?.clearSlash() ?: return null
        val description = clearNewLines(values["description"])?.clearSlash() ?: return null

        val startDate = getTimeInMillis(values["dtstart"]) ?: return null
        // A missing or unparsable end falls back to the start time.
        val endDate = getTimeInMillis(values["dtend"]) ?: startDate

        return CalendarEvent(fragment.getString(R.string.snippet_have_appointment_title), place, description, startDate, endDate)
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
}

/**
 * Replaces the two-character escape backslash-n, not a real newline. It must run before
 * clearSlash, which would otherwise leave a bare "n".
 */
private fun clearNewLines(value: String?): String? = value?.replace("\\n", " ")

/**
 * Splits at the first colon, so "LOCATION:Room 5" gives ("location", "Room 5"). A line with no
 * colon, or with a colon at index 0, gives null.
 */
private fun getIcsProperty(value: String): Pair<String, String>? {
    val colonIndex = value.indexOf(":")
    return if (colonIndex > 0) {
        val property = value.substring(0, colonIndex).lowercase()
        val value = value.substring(colonIndex + 1)
        property to value
    } else {
        null
    }
}

/**
 * Adds the default zone's raw offset, which ignores daylight saving; a +3 hour zone adds
 * 10,800,000 ms.
 */
private fun getTimeInMillis(value: String?): Long? {
    convertToDateOrNull(value, "yyyyMMdd'T'HHmmss'Z'")?.let { date ->
        Calendar.getInstance().apply {
            time = date
        }.let { calendar ->
            return calendar.timeInMillis + TimeZone.getDefault().rawOffset
        }
    }
    return null
}

internal fun String.clearSlash(): String = replace("\\", "")

/**
 * On success the insert intent starts and the function returns; a null event or
 * ActivityNotFoundException falls through to sharing the file.
 */
internal fun Fragment.insertEventToCalendar(pair: Pair<Uri, String>, error: () -> Unit) {
    try {
        getCalendarEventFromUri(this, pair.first)?.let { calendarEvent ->
            Intent(Intent.ACTION_INSERT).apply {
                type = "vnd.android.cursor.item/event"
                putExtra(CalendarContract.Events.TITLE, calendarEvent.title)
                putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.place)
                putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.description)
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.startDate)
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEvent.endDate)
            }.also { intent ->
                startActivity(intent)
            }
            return
        }
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
    shareDownloadedFile(pair.first, getString(R.string.snippet_have_appointment_title), error, "text/calendar")
}

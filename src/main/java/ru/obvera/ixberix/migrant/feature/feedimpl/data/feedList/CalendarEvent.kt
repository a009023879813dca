/*
 * Holds a calendar event's title, place, description and start and end times, plus the event
 * content item type string.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

data class CalendarEvent (
    val title: String,
    val place: String,
    val description: String,
    val startDate: Long,
    val endDate: Long
) {
    companion object {
        const val EVENT_TYPE = "vnd.android.cursor.item/event"
    }
}

/*
 * Holds one generated event: its feature, optional nested params, and details of any rejected
 * values.
 */
package ru.obvera.analytics.internal

import ru.obvera.analytics.AnalyticsEvent

internal class AnalyticsEventImpl(
    val feature: String,
    eventId: String,
    eventName: String,
    events: Map<String, Any?>?,
    val errorParams: List<ErrorParam>? = null
) : AnalyticsEvent(eventId = eventId, eventName = eventName) {
    override val eventParams: Map<String, Any?>? = events
}

/*
 * Receiver of built AnalyticsEvent values; the manager calls each registered one.
 */
package ru.obvera.analytics

interface AnalyticsReporter {
    fun reportEvent(event: AnalyticsEvent)
}

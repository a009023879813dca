/*
 * Builds the single event for opening the documents hub screen, under the group "ruid_document".
 * It has fixed labels only and no runtime values.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

object Ruid_documentMetrics {
    fun openScreenDocument() = Event(
        "openScreenDocument", listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("документы", false, 1, null, ""),
            MetricsParam("разводящий документы", false, 2, null, "")
        ), listOf(), "ruid_document"
    )
}

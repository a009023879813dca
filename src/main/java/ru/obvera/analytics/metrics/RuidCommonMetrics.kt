package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Tab bar events. All of them share "tabbar" at pos 0 and "онлайн" at pos 2 and differ only in pos
 * 1. They carry additionalValue "ruidCommon" and have no values.
 */
internal object RuidCommonMetrics {
    /**
     * The return type is inferred as Event from the expression body, while the siblings declare it
     * explicitly.
     */
    fun tabbarDocsRuid() = Event(
        eventName = "tabbarDocsRuid",
        eventParams = listOf(
            MetricsParam(
                name = "tabbar",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "документы",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "онлайн",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidCommon",
    )

    fun tabbarServiceRuid(): Event = Event(
        eventName = "tabbarServiceRuid",
        eventParams = listOf(
            MetricsParam(
                name = "tabbar",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "услуги",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "онлайн",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidCommon",
    )

    fun tabbarMainRuid(): Event = Event(
        eventName = "tabbarMainRuid",
        eventParams = listOf(
            MetricsParam(
                name = "tabbar",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "главная",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "онлайн",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidCommon",
    )
}

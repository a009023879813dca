/*
 * Builds one analytics event per tab of the tab bar. Each factory is stateless and returns a new
 * Event whose three params are all fixed, so the caller passes no arguments and supplies no
 * values.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Tab bar events. All of them share "tabbar" at pos 0 and "онлайн" at pos 2 and differ only in pos
 * 1. They carry feature "ruidCommon" and have no values.
 */
internal object RuidCommonMetrics {
    /**
     * The only factory in this object with no declared return type. Kotlin infers Event from the
     * expression body, so callers get the same type as from the other two. Pos 1 "документы" names
     * the tab.
     */
    fun tabbarDocsRuid() = Event(
        id = "tabbarDocsRuid",
        params = listOf(
            MetricsParam(
                name = "tabbar",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "документы",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "онлайн",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidCommon",
    )

    /**
     * Differs from tabbarMainRuid and tabbarDocsRuid only in id and in pos 1 "услуги". Adding a
     * tab means copying one of these factories and changing exactly those two values.
     */
    fun tabbarServiceRuid(): Event = Event(
        id = "tabbarServiceRuid",
        params = listOf(
            MetricsParam(
                name = "tabbar",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "услуги",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "онлайн",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidCommon",
    )

    /**
     * Pos 1 "главная" names the tab. The same word also sits at pos 1 of every RuidMainMetrics
     * event, but those events carry feature "ruidMain" and a different pos 0, so the paths do not
     * collide.
     */
    fun tabbarMainRuid(): Event = Event(
        id = "tabbarMainRuid",
        params = listOf(
            MetricsParam(
                name = "tabbar",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "главная",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "онлайн",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidCommon",
    )
}

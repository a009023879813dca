/*
 * Builds Event values for the rate-the-app flow, all in the group "profileAboutMP", and each call
 * returns a new Event named after its function. Two factories take a string argument, OSversion
 * and typeAction, which sits after the fixed literals as the last entry flagged true. The rest
 * pass emptyList(). The close event's typeAction pattern names its two accepted inputs, нажатие
 * and свайп.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

object ProfileAboutMPMetrics {

    /**
     * OSversion fills index 2, right after the two literals. Its pattern allows up to 26
     * characters, including digits, dots, hyphens and spaces, so "14.2" fits.
     */
    fun conditionProfileRateAppVersion(OSversion: String): Event = Event(
        "conditionProfileRateAppVersion",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("OSversion", true, 2, "^[aA-zZ0-9.\\- ]{0,26}\$", "%s")
        ),
        listOf(OSversion),
        "profileAboutMP"
    )

    fun openScreenProfileRateApp(): Event = Event(
        "openScreenProfileRateApp",
        listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("оценить приложение", false, 2, null, "")
        ),
        emptyList(),
        "profileAboutMP"
    )

    /**
     * The dislike and like events differ only in their name and the index 3 literal. Their first
     * three literals match openScreenProfileRateApp except at index 0.
     */
    fun tapProfileRateAppDislike(): Event = Event(
        "tapProfileRateAppDislike",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("оценить приложение", false, 2, null, ""),
            MetricsParam("не понравилось", false, 3, null, "")
        ),
        emptyList(),
        "profileAboutMP"
    )

    fun tapProfileRateAppLike(): Event = Event(
        "tapProfileRateAppLike",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("оценить приложение", false, 2, null, ""),
            MetricsParam("понравилось", false, 3, null, "")
        ),
        emptyList(),
        "profileAboutMP"
    )

    //тыц на кнопку закрыть или свайп для закрытия
    fun tapMainGrateAppClose(typeAction: String): Event = Event(
        "tapMainGrateAppClose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("оценить приложение", false, 2, null, ""),
            MetricsParam("закрыть", false, 3, null, ""),
            MetricsParam("typeAction", true, 4, "^(нажатие)|(свайп)\$", "%s")
        ),
        listOf(typeAction),
        "profileAboutMP"
    )

}

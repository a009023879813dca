package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Events for the main screen. Each one has "главная" at pos 1 and additionalValue "ruidMain".
 * Where a changeable segment exists it is the last one, and the method argument is the single
 * entry in eventValues.
 */
internal object RuidMainMetrics {
    /**
     * openScreenMain and eventMainUserLvl share the pos 2 segment "разводящая". They differ in pos
     * 0, and eventMainUserLvl adds AL.
     */
    fun openScreenMain(): Event = Event(
        eventName = "openScreenMain",
        eventParams = listOf(
            MetricsParam(
                name = "open_screen",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "разводящая",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * isSuccess is at pos 3 with the mask "false|true", matching the two strings Boolean.toString
     * returns. conditionElapMain and the tapWidgetElap events share pos 2 with this event.
     */
    fun eventWidgetElap(isSuccess: Boolean): Event = Event(
        eventName = "eventWidgetElap",
        eventParams = listOf(
            MetricsParam(
                name = "event",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "isSuccess",
                canBeChanged = true,
                pos = 3,
                mask = "false|true",
                pattern = "%s",
            ),
        ),
        eventValues = listOf(isSuccess),
        additionalValue = "ruidMain",
    )

    /**
     * AL is passed through unchanged. Its mask allows at most 10 characters from its class, and
     * the empty string passes. In Kotlin both "\$" and a trailing "$" produce a literal dollar
     * sign, so the regex ends in an end anchor either way.
     */
    fun eventMainUserLvl(AL: String): Event = Event(
        eventName = "eventMainUserLvl",
        eventParams = listOf(
            MetricsParam(
                name = "event",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "разводящая",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "AL",
                canBeChanged = true,
                pos = 3,
                mask = "^[aA-zZ0-5]{0,10}\$",
                pattern = "%s",
            ),
        ),
        eventValues = listOf(AL),
        additionalValue = "ruidMain",
    )

    fun tapMainQuestion(faqCategory: String): Event = Event(
        eventName = "tapMainQuestion",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "faqCategory",
                canBeChanged = true,
                pos = 2,
                mask = "^[ёЁaА-яЯ\\-\\u0022\\u00AB\\u00BB ]{0,30}$",
                pattern = "%s",
            ),
        ),
        eventValues = listOf(faqCategory),
        additionalValue = "ruidMain",
    )

    /**
     * The mask accepts any characters up to 30, empty included. In Java-style regex '.' does not
     * match a line terminator, so a value containing a newline fails the mask.
     */
    fun tapActualService(services: String): Event = Event(
        eventName = "tapActualService",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "services",
                canBeChanged = true,
                pos = 2,
                mask = "^.{0,30}\$",
                pattern = "%s",
            ),
        ),
        eventValues = listOf(services),
        additionalValue = "ruidMain",
    )

    /**
     * The tapWidgetElap events share pos 0..2 ("tap", "главная", "виджет элап"). They differ only
     * in eventName and the fixed pos 3 segment, and none of them carries values.
     */
    fun tapWidgetElapCreate(): Event = Event(
        eventName = "tapWidgetElapCreate",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "заполнить элап",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * Same path as tapWidgetElapCreate up to pos 2. Only pos 3 differs.
     */
    fun tapWidgetElapSendBio(): Event = Event(
        eventName = "tapWidgetElapSendBio",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "сдать биометрию",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * Same path as the other widget taps. Pos 3 names the tapped element.
     */
    fun tapWidgetElapDetail(): Event = Event(
        eventName = "tapWidgetElapDetail",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "детали поездки",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * Same path as the other widget taps. Only pos 3 and eventName differ.
     */
    fun tapWidgetElapShowQr(): Event = Event(
        eventName = "tapWidgetElapShowQr",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "предъявить куар",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * Same path as the other widget taps. Only pos 3 and eventName differ.
     */
    fun tapWidgetElapEditInfo(): Event = Event(
        eventName = "tapWidgetElapEditInfo",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "изменить данные",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * Only three segments, so the element tapped on the main screen takes pos 2 directly. There is
     * no widget segment.
     */
    fun tapProfile(): Event = Event(
        eventName = "tapProfile",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(name = "профиль", canBeChanged = false, pos = 2, mask = null, pattern = ""),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * The pos 3 segment here differs from the one in tapWidgetElapBioRetry, which keeps the two
     * retry taps apart.
     */
    fun tapWidgetElapRetry(): Event = Event(
        eventName = "tapWidgetElapRetry",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "повторить",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * A widget tap like tapWidgetElapSendBio, with a separate pos 3 name and eventName for the
     * repeat.
     */
    fun tapWidgetElapBioRetry(): Event = Event(
        eventName = "tapWidgetElapBioRetry",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "повторная сдача биометрии",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidMain",
    )

    /**
     * The elap string goes to pos 3 after the widget segment shared with eventWidgetElap. The mask
     * allows at most 40 characters from its class, and the empty string passes.
     */
    fun conditionElapMain(elap: String): Event = Event(
        eventName = "conditionElapMain",
        eventParams = listOf(
            MetricsParam(
                name = "condition",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(name = "главная", canBeChanged = false, pos = 1, mask = null, pattern = ""),
            MetricsParam(
                name = "виджет элап",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "elap",
                canBeChanged = true,
                pos = 3,
                mask = "^[ёЁaА-яЯaA-zZ\\- ]{0,40}\$",
                pattern = "%s",
            ),
        ),
        eventValues = listOf(elap),
        additionalValue = "ruidMain",
    )
}

/*
 * Builds the analytics events of the main screen. Factories without parameters return fully fixed
 * paths and empty values. Each factory with one parameter adds a single dynamic param, with a
 * validator pattern and format "%s", and passes its argument through unchanged as the only values
 * entry. Most widget events share "виджет элап" at pos 2 and vary at pos 3, either by a fixed name
 * or by a dynamic one. No state is kept between calls.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Events for the main screen. Each one has "главная" at pos 1 and feature "ruidMain".
 * Where a changeable segment exists it is the last one, and the method argument is the single
 * entry in values.
 */
internal object RuidMainMetrics {
    /**
     * Three fixed segments with empty values. Pos 2 "разводящая" is shared with eventMainUserLvl,
     * which appends the dynamic AL segment after the same prefix.
     */
    fun openScreenMain(): Event = Event(
        id = "openScreenMain",
        params = listOf(
            MetricsParam(
                name = "open_screen",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "разводящая",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * isSuccess sits at pos 3, after the fixed widget segment, with the same "false|true"
     * validator the authorization success events use. Here the widget outcome is a Boolean,
     * whereas conditionElapMain sends the widget state as free text at the same pos 3.
     */
    fun eventWidgetElap(isSuccess: Boolean): Event = Event(
        id = "eventWidgetElap",
        params = listOf(
            MetricsParam(
                name = "event",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "isSuccess",
                isDynamic = true,
                orderNumber = 3,
                validator = "false|true",
                format = "%s",
            ),
        ),
        values = listOf(isSuccess),
        feature = "ruidMain",
    )

    /**
     * The AL argument goes into values unchanged. The validator is anchored by ^ and $ and uses
     * the quantifier {0,10}, so an 11-character string cannot match and an empty string can. In
     * the Kotlin source, "\$" is an escaped dollar sign that yields the literal end anchor in the
     * pattern.
     */
    fun eventMainUserLvl(AL: String): Event = Event(
        id = "eventMainUserLvl",
        params = listOf(
            MetricsParam(
                name = "event",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "разводящая",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "AL",
                isDynamic = true,
                orderNumber = 3,
                validator = "^[aA-zZ0-5]{0,10}\$",
                format = "%s",
            ),
        ),
        values = listOf(AL),
        feature = "ruidMain",
    )

    fun tapMainQuestion(faqCategory: String): Event = Event(
        id = "tapMainQuestion",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "faqCategory",
                isDynamic = true,
                orderNumber = 2,
                validator = "^[ёЁaА-яЯ\\-\\u0022\\u00AB\\u00BB ]{0,30}$",
                format = "%s",
            ),
        ),
        values = listOf(faqCategory),
        feature = "ruidMain",
    )

    /**
     * Like tapMainQuestion, the dynamic segment is at pos 2. The pattern ^.{0,30}$ accepts any
     * characters up to 30. Since Java's . excludes line terminators unless DOTALL is set, a
     * services string containing a newline cannot match as a whole.
     */
    fun tapActualService(services: String): Event = Event(
        id = "tapActualService",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "services",
                isDynamic = true,
                orderNumber = 2,
                validator = "^.{0,30}\$",
                format = "%s",
            ),
        ),
        values = listOf(services),
        feature = "ruidMain",
    )

    /**
     * The tapWidgetElap events share pos 0..2 ("tap", "главная", "виджет элап"). They differ only
     * in id and the fixed pos 3 segment, and none of them carries values.
     */
    fun tapWidgetElapCreate(): Event = Event(
        id = "tapWidgetElapCreate",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "заполнить элап",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * One of the widget taps, with "сдать биометрию" at pos 3. tapWidgetElapBioRetry is its repeat
     * counterpart with "повторная сдача биометрии", so the first attempt and the repeat stay
     * separate events.
     */
    fun tapWidgetElapSendBio(): Event = Event(
        id = "tapWidgetElapSendBio",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "сдать биометрию",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * A widget tap with "детали поездки" at pos 3. Four fixed params and no values, the same as
     * the other widget taps.
     */
    fun tapWidgetElapDetail(): Event = Event(
        id = "tapWidgetElapDetail",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "детали поездки",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * Same path as the other widget taps. Only pos 3 and id differ.
     */
    fun tapWidgetElapShowQr(): Event = Event(
        id = "tapWidgetElapShowQr",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "предъявить куар",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * Same path as the other widget taps. Only pos 3 and id differ.
     */
    fun tapWidgetElapEditInfo(): Event = Event(
        id = "tapWidgetElapEditInfo",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "изменить данные",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * The only tap in this object whose three params are all fixed. "профиль" sits at pos 2,
     * directly after "главная", rather than under the widget segment, so it is not part of the
     * widget group.
     */
    fun tapProfile(): Event = Event(
        id = "tapProfile",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(name = "профиль", isDynamic = false, orderNumber = 2, validator = null, format = ""),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * A widget tap with "повторить" at pos 3. It is kept apart from tapWidgetElapBioRetry by a
     * different pos 3 name and id, so the two retry taps are counted separately.
     */
    fun tapWidgetElapRetry(): Event = Event(
        id = "tapWidgetElapRetry",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "повторить",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * A widget tap like tapWidgetElapSendBio, with a separate pos 3 name and id for the
     * repeat.
     */
    fun tapWidgetElapBioRetry(): Event = Event(
        id = "tapWidgetElapBioRetry",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "повторная сдача биометрии",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidMain",
    )

    /**
     * The only condition event in this object. The elap string is sent at pos 3 under the widget
     * segment. The pattern is anchored, caps the length at 40 with {0,40}, and lists an escaped
     * hyphen and a space among the allowed characters, so "" matches and a 41-character state does
     * not.
     */
    fun conditionElapMain(elap: String): Event = Event(
        id = "conditionElapMain",
        params = listOf(
            MetricsParam(
                name = "condition",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(name = "главная", isDynamic = false, orderNumber = 1, validator = null, format = ""),
            MetricsParam(
                name = "виджет элап",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "elap",
                isDynamic = true,
                orderNumber = 3,
                validator = "^[ёЁaА-яЯaA-zZ\\- ]{0,40}\$",
                format = "%s",
            ),
        ),
        values = listOf(elap),
        feature = "ruidMain",
    )
}

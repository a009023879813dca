package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Factory of analytics events for the authorization flow. Every event here carries additionalValue
 * "ruidAuthorization". Its eventParams are listed in pos order, starting at 0 with no gaps, so
 * inserting a segment mid-list means shifting every later pos by one. Fixed segments use
 * canBeChanged = false, mask = null and an empty pattern. The isSuccess segments are the only
 * changeable ones.
 */
internal object RuidAuthorizationMetrics {
    /**
     * Three fixed segments at pos 0..2 and no runtime values, so eventValues is empty. The pos 0
     * name "open_screen" is shared by every screen-opening event in this object.
     */
    fun openScreenEnterPin(): Event = Event(
        eventName = "openScreenEnterPin",
        eventParams = listOf(
            MetricsParam(
                name = "open_screen",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "пин-код",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Same shape as openScreenEnterPin, and only eventName and the pos 2 segment differ.
     * conditionPinRepeatError, conditionPinAuthError and tapPinRepeatExit reuse this pos 2 name.
     */
    fun openScreenRetryPin(): Event = Event(
        eventName = "openScreenRetryPin",
        eventParams = listOf(
            MetricsParam(
                name = "open_screen",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * The one changeable segment sits last, at pos 3, and eventValues holds exactly one element
     * for it. The mask "false|true" matches exactly the two strings Boolean.toString can return.
     * Adding a second changeable segment needs a matching entry in eventValues, in the same order.
     */
    fun eventAuthSuccess(isSuccess: Boolean): Event = Event(
        eventName = "eventAuthSuccess",
        eventParams = listOf(
            MetricsParam(
                name = "event",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "успешная авторизация",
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
        additionalValue = "ruidAuthorization",
    )

    /**
     * Same layout as eventAuthSuccess with a different pos 2 segment. isSuccess is again at pos 3
     * and is the only entry in eventValues.
     */
    fun eventPinSuccess(isSuccess: Boolean): Event = Event(
        eventName = "eventPinSuccess",
        eventParams = listOf(
            MetricsParam(
                name = "event",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "успешный ввод пина",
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
        additionalValue = "ruidAuthorization",
    )

    /**
     * Five segments, one more than the other isSuccess events here. "вход" and "сканер фейсайди"
     * take pos 2 and 3, which pushes isSuccess to pos 4. Code that reads the flag by position must
     * not assume pos 3 for this event.
     */
    fun eventAuthBiometry(isSuccess: Boolean): Event = Event(
        eventName = "eventAuthBiometry",
        eventParams = listOf(
            MetricsParam(
                name = "event",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "вход",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "сканер фейсайди",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "isSuccess",
                canBeChanged = true,
                pos = 4,
                mask = "false|true",
                pattern = "%s",
            ),
        ),
        eventValues = listOf(isSuccess),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Four fixed segments and no values. Pos 1..2 repeat openScreenRetryPin, with "condition" at
     * pos 0 in place of "open_screen". Pos 3 names the condition.
     */
    fun conditionPinRepeatError(): Event = Event(
        eventName = "conditionPinRepeatError",
        eventParams = listOf(
            MetricsParam(
                name = "condition",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "введенный код не совпадает",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Shares pos 0..2 with conditionPinRepeatError, including "повтор пин-код" at pos 2. Only pos
     * 3 and eventName tell the two apart.
     */
    fun conditionPinAuthError(): Event = Event(
        eventName = "conditionPinAuthError",
        eventParams = listOf(
            MetricsParam(
                name = "condition",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "доступ заблокирован",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Pos 1..2 match openScreenEnterPin, so the tap and the screen share a path up to the element
     * named at pos 3. No values.
     */
    fun tapPinExit(): Event = Event(
        eventName = "tapPinExit",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "пин-код",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "выйти",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Counterpart of tapPinExit that differs only in pos 2, which matches openScreenRetryPin.
     */
    fun tapPinRepeatExit(): Event = Event(
        eventName = "tapPinRepeatExit",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "выйти",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Screen-open event with three fixed segments. tapInfoCreatePinNext reuses its pos 2 name.
     */
    fun openScreenInfoCreatePin(): Event = Event(
        eventName = "openScreenInfoCreatePin",
        eventParams = listOf(
            MetricsParam(
                name = "open_screen",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "придумай код доступа",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Extends the openScreenInfoCreatePin path with a fourth fixed segment at pos 3, with "tap" in
     * place of "open_screen" at pos 0. No values.
     */
    fun tapInfoCreatePinNext(): Event = Event(
        eventName = "tapInfoCreatePinNext",
        eventParams = listOf(
            MetricsParam(
                name = "tap",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "придумай код доступа",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "продолжить",
                canBeChanged = false,
                pos = 3,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Kept apart from openScreenEnterPin by both eventName and the pos 2 segment, so the two stay
     * distinct events.
     */
    fun openScreenEnterAccessPin(): Event = Event(
        eventName = "openScreenEnterAccessPin",
        eventParams = listOf(
            MetricsParam(
                name = "open_screen",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "введите код",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Three fixed segments and no values, the same shape as the other open_screen events here.
     */
    fun openScreenRecoveryPin(): Event = Event(
        eventName = "openScreenRecoveryPin",
        eventParams = listOf(
            MetricsParam(
                name = "open_screen",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "восстановление сессии",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )

    /**
     * Three fixed "event" segments with no values. The other "event" events in this object each
     * add an isSuccess segment.
     */
    fun eventLogOut(): Event = Event(
        eventName = "eventLogOut",
        eventParams = listOf(
            MetricsParam(
                name = "event",
                canBeChanged = false,
                pos = 0,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "авторизация",
                canBeChanged = false,
                pos = 1,
                mask = null,
                pattern = "",
            ),
            MetricsParam(
                name = "выход",
                canBeChanged = false,
                pos = 2,
                mask = null,
                pattern = "",
            ),
        ),
        eventValues = emptyList(),
        additionalValue = "ruidAuthorization",
    )
}

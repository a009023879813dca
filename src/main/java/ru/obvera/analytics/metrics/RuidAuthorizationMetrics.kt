/*
 * Builds the analytics events of the authorization flow. Each factory returns a new Event whose
 * params describe an ordered path of segments and whose values hold the runtime data for the
 * changeable segments. The object has no fields, so calls share no state and their order does not
 * matter here. Pos 0 names the kind of action: "open_screen", "event", "condition" or "tap". Pos 1
 * is "авторизация" in every factory, and the later segments narrow down to the screen, the control
 * or the outcome. Factories that take a Boolean append it as the final, dynamic segment and pass
 * it as the sole element of values.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Factory of analytics events for the authorization flow. Every event here carries feature
 * "ruidAuthorization". Its params are listed in pos order, starting at 0 with no gaps, so
 * inserting a segment mid-list means shifting every later pos by one. Fixed segments use
 * isDynamic = false, validator = null and an empty pattern. The isSuccess segments are the only
 * changeable ones.
 */
internal object RuidAuthorizationMetrics {
    /**
     * Three fixed segments at pos 0..2 and no runtime values, so values is empty. The pos 0
     * name "open_screen" is shared by every screen-opening event in this object.
     */
    fun openScreenEnterPin(): Event = Event(
        id = "openScreenEnterPin",
        params = listOf(
            MetricsParam(
                name = "open_screen",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "пин-код",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * Same shape as openScreenEnterPin, and only id and the pos 2 segment differ.
     * conditionPinRepeatError, conditionPinAuthError and tapPinRepeatExit reuse this pos 2 name.
     */
    fun openScreenRetryPin(): Event = Event(
        id = "openScreenRetryPin",
        params = listOf(
            MetricsParam(
                name = "open_screen",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * The one changeable segment sits last, at pos 3, and values holds exactly one element
     * for it. The mask "false|true" matches exactly the two strings Boolean.toString can return.
     * Adding a second changeable segment needs a matching entry in values, in the same order.
     */
    fun eventAuthSuccess(isSuccess: Boolean): Event = Event(
        id = "eventAuthSuccess",
        params = listOf(
            MetricsParam(
                name = "event",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "успешная авторизация",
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
        feature = "ruidAuthorization",
    )

    /**
     * Same layout as eventAuthSuccess with a different pos 2 segment. isSuccess is again at pos 3
     * and is the only entry in values.
     */
    fun eventPinSuccess(isSuccess: Boolean): Event = Event(
        id = "eventPinSuccess",
        params = listOf(
            MetricsParam(
                name = "event",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "успешный ввод пина",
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
        feature = "ruidAuthorization",
    )

    /**
     * Unlike eventAuthSuccess and eventPinSuccess, this path has five segments. "вход" at pos 2
     * and "сканер фейсайди" at pos 3 are both fixed, so isSuccess moves to pos 4. values still
     * holds one element: a call with false gives values = [false] and a call with true gives
     * [true]. When copying eventAuthSuccess to build an event like this one, the isSuccess
     * orderNumber must go from 3 to 4 after the extra fixed segment is inserted. Otherwise two
     * params would claim pos 3 and pos 4 would be missing.
     */
    fun eventAuthBiometry(isSuccess: Boolean): Event = Event(
        id = "eventAuthBiometry",
        params = listOf(
            MetricsParam(
                name = "event",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "вход",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "сканер фейсайди",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "isSuccess",
                isDynamic = true,
                orderNumber = 4,
                validator = "false|true",
                format = "%s",
            ),
        ),
        values = listOf(isSuccess),
        feature = "ruidAuthorization",
    )

    /**
     * A fixed four-segment condition with no runtime data, so values is empty and every call
     * builds the same content. Pos 2 reuses "повтор пин-код" from openScreenRetryPin, which places
     * the condition on that screen's path. Pos 3, "введенный код не совпадает", is the only
     * segment that separates it from conditionPinAuthError. Renaming the pos 2 segment here
     * without doing the same in the events that share it would split that common path.
     */
    fun conditionPinRepeatError(): Event = Event(
        id = "conditionPinRepeatError",
        params = listOf(
            MetricsParam(
                name = "condition",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "введенный код не совпадает",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * Shares pos 0..2 with conditionPinRepeatError, including "повтор пин-код" at pos 2. Only pos
     * 3 and id tell the two apart.
     */
    fun conditionPinAuthError(): Event = Event(
        id = "conditionPinAuthError",
        params = listOf(
            MetricsParam(
                name = "condition",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "доступ заблокирован",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * A tap on the exit control of the pin screen. Pos 2 "пин-код" matches openScreenEnterPin, and
     * pos 3 "выйти" names the control. tapPinRepeatExit uses the same pos 3 name and differs only
     * in pos 2 and id. Renaming the control therefore means editing both methods to keep the pair
     * parallel. All four params are fixed and values is empty, so the caller supplies nothing.
     */
    fun tapPinExit(): Event = Event(
        id = "tapPinExit",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "пин-код",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "выйти",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * The counterpart of tapPinExit for the retry screen. Pos 0, 1 and 3 match tapPinExit, while
     * pos 2 is "повтор пин-код", as in openScreenRetryPin. Four fixed segments run 0..3 with no
     * dynamic param, which is why values stays empty.
     */
    fun tapPinRepeatExit(): Event = Event(
        id = "tapPinRepeatExit",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "повтор пин-код",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "выйти",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * Opens the screen whose pos 2 segment is "придумай код доступа". tapInfoCreatePinNext reuses
     * that exact name at pos 2, so the screen opening and the tap that follows share a
     * three-segment prefix after pos 0. A change to this name belongs in both methods. The event
     * has the same three-param shape and empty values as the other open_screen factories here.
     */
    fun openScreenInfoCreatePin(): Event = Event(
        id = "openScreenInfoCreatePin",
        params = listOf(
            MetricsParam(
                name = "open_screen",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "придумай код доступа",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * Extends the openScreenInfoCreatePin path with one fixed segment, "продолжить" at pos 3, and
     * replaces pos 0 with "tap". Its four params are numbered 0..3 with none dynamic, which
     * matches the empty values list.
     */
    fun tapInfoCreatePinNext(): Event = Event(
        id = "tapInfoCreatePinNext",
        params = listOf(
            MetricsParam(
                name = "tap",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "придумай код доступа",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "продолжить",
                isDynamic = false,
                orderNumber = 3,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * Kept apart from openScreenEnterPin by both id and the pos 2 segment, so the two stay
     * distinct events.
     */
    fun openScreenEnterAccessPin(): Event = Event(
        id = "openScreenEnterAccessPin",
        params = listOf(
            MetricsParam(
                name = "open_screen",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "введите код",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * A screen opening with the same three fixed segments as the others, except at pos 2. No other
     * factory in this object uses "восстановление сессии", so both the id and that segment
     * identify this event on their own.
     */
    fun openScreenRecoveryPin(): Event = Event(
        id = "openScreenRecoveryPin",
        params = listOf(
            MetricsParam(
                name = "open_screen",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "восстановление сессии",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )

    /**
     * The only factory with "event" at pos 0 that takes no argument. Its path stops at pos 2 with
     * "выход" and has no isSuccess segment, so values is empty instead of holding one element.
     * Adding an outcome flag later would need a dynamic param at pos 3, built the way
     * eventAuthSuccess does it, plus listOf(flag) in values.
     */
    fun eventLogOut(): Event = Event(
        id = "eventLogOut",
        params = listOf(
            MetricsParam(
                name = "event",
                isDynamic = false,
                orderNumber = 0,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "авторизация",
                isDynamic = false,
                orderNumber = 1,
                validator = null,
                format = "",
            ),
            MetricsParam(
                name = "выход",
                isDynamic = false,
                orderNumber = 2,
                validator = null,
                format = "",
            ),
        ),
        values = emptyList(),
        feature = "ruidAuthorization",
    )
}

/*
 * Builds analytics Event values for disclaimer screens. Each factory returns a new Event whose
 * name matches the function name, plus an ordered MetricsParam list, the call's arguments as the
 * value list and the group "disclaimers". Entries flagged false with a null pattern are fixed
 * literals. Entries flagged true carry a pattern and a %s template and line up, in order, with the
 * value list. The object keeps no state, so the factories can be called in any order.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * In every list the Int argument of MetricsParam counts up from 0 in list order, and adding or
 * removing an entry has to keep that sequence unbroken.
 */
object DisclaimersMetrics {

    /**
     * The only argument fills the index 5 entry. Its pattern allows 0 to 30 digits, so an id of 42
     * passes as "42", and its template formatted with 42 reads "обновить 42".
     */
    fun tapForceUpdateBlockAuthUpdate(idDisclaimer: Int): Event = Event(
        "tapForceUpdateBlockAuthUpdate",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("SMU_COMMON.v2", false, 3, null, ""),
            MetricsParam("блокирующий", false, 4, null, ""),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "обновить %s")
        ),
        listOf(idDisclaimer),
        "disclaimers"
    )

    /**
     * This differs from conditionForceUpdateNotBlockAuth only in its name and the index 4 literal,
     * which marks the blocking variant. Its id template is a bare %s, unlike the tap events, which
     * put a word before the id.
     */
    fun conditionForceUpdateBlockAuth(idDisclaimer: Int): Event = Event(
        "conditionForceUpdateBlockAuth",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("SMU_COMMON.v2", false, 3, null, ""),
            MetricsParam("блокирующий", false, 4, null, ""),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "%s")
        ),
        listOf(idDisclaimer),
        "disclaimers"
    )

    /**
     * This is the counterpart of the event above: index 4 holds "неблокирующий" instead of
     * "блокирующий", and every other entry is identical.
     */
    fun conditionForceUpdateNotBlockAuth(idDisclaimer: Int): Event = Event(
        "conditionForceUpdateNotBlockAuth",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("SMU_COMMON.v2", false, 3, null, ""),
            MetricsParam("неблокирующий", false, 4, null, ""),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "%s")
        ),
        listOf(idDisclaimer),
        "disclaimers"
    )

    /**
     * It uses the same literals as conditionForceUpdateNotBlockAuth, with index 0 switched from
     * condition to tap, and its id template puts "пропустить" before the value.
     */
    fun tapForceUpdateNotBlockAuthClose(idDisclaimer: Int): Event = Event(
        "tapForceUpdateNotBlockAuthClose",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("SMU_COMMON.v2", false, 3, null, ""),
            MetricsParam("неблокирующий", false, 4, null, ""),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "пропустить %s")
        ),
        listOf(idDisclaimer),
        "disclaimers"
    )

    /**
     * This is the only factory here with three arguments. They fill indexes 4, 5 and 6 in the
     * order disclaimer, idDisclaimer, screenMnemonic, so reordering the value list without
     * reordering the entries would pair each value with another pattern. The screenMnemonic
     * pattern allows at most 40 characters.
     */
    fun conditionSnackDisclaimer(disclaimer: String, idDisclaimer: Int, screenMnemonic: String): Event = Event(
        "conditionSnackDisclaimer",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("smu_inner_sneckbar", false, 3, null, ""),
            MetricsParam("disclaimer", true, 4, "^[aA-zZ]{0,10}\$", "%s"),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "%s"),
            MetricsParam("screenMnemonic", true, 6, "^[ёЁaА-яЯaA-zZ\\- ]{0,40}\$", "%s")
        ),
        listOf(disclaimer, idDisclaimer, screenMnemonic),
        "disclaimers"
    )

    /**
     * Apart from index 0, this matches conditionSnackDisclaimer without screenMnemonic, so the
     * list ends at index 5, and the id template adds "закрыть" before the id.
     */
    fun tapSnackDisclaimer(disclaimer: String, idDisclaimer: Int): Event = Event(
        "tapSnackDisclaimer",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("smu_inner_sneckbar", false, 3, null, ""),
            MetricsParam("disclaimer", true, 4, "^[aA-zZ]{0,10}\$", "%s"),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "закрыть %s")
        ),
        listOf(disclaimer, idDisclaimer),
        "disclaimers"
    )

    /**
     * This has the same shape as tapNaDisclaimer below, with index 0 set to condition. The
     * disclaimer pattern limits that argument to at most 10 characters.
     */
    fun conditionNaDisclaimer(disclaimer: String, idDisclaimer: Int): Event = Event(
        "conditionNaDisclaimer",
        listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("smu_na", false, 3, null, ""),
            MetricsParam("disclaimer", true, 4, "^[aA-zZ]{0,10}\$", "%s"),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "%s")
        ),
        listOf(disclaimer, idDisclaimer),
        "disclaimers"
    )

    /**
     * This mirrors tapSnackDisclaimer but with "авторизация" and "smu_na" at indexes 1 and 3.
     */
    fun tapNaDisclaimer(disclaimer: String, idDisclaimer: Int): Event = Event(
        "tapNaDisclaimer",
        listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("дисклеймер", false, 2, null, ""),
            MetricsParam("smu_na", false, 3, null, ""),
            MetricsParam("disclaimer", true, 4, "^[aA-zZ]{0,10}\$", "%s"),
            MetricsParam("idDisclaimer", true, 5, "^[0-9]{0,30}\$", "закрыть %s")
        ),
        listOf(disclaimer, idDisclaimer),
        "disclaimers"
    )

}

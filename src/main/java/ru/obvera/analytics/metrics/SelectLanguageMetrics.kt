/*
 * Builds the analytics events for choosing the app language, all under the group "selectLanguage".
 * The three no-argument event functions differ only in their label at index 1, which marks where
 * the choice happened: first launch, the main screen or the unauthorized main screen. Functions
 * that take a language pass it as their only runtime value, checked by a validator that allows at
 * most three characters.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

object SelectLanguageMetrics {
    fun openScreenSelectLanguage() = Event(
        "openScreenSelectLanguage", listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("мультиязычность", false, 1, null, ""),
            MetricsParam("выбор языка", false, 2, null, "")
        ), listOf(), "selectLanguage"
    )

    fun eventPrimarySelectLanguage() = Event(
        "eventPrimarySelectLanguage", listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("первый запуск мп", false, 1, null, ""),
            MetricsParam("выбор языка", false, 2, null, "")
        ), listOf(), "selectLanguage"
    )

    fun eventEditLanguage() = Event(
        "eventEditLanguage", listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("выбор языка", false, 2, null, "")
        ), listOf(), "selectLanguage"
    )

    fun eventEditLanguageNoAuth() = Event(
        "eventEditLanguageNoAuth", listOf(
            MetricsParam("event", false, 0, null, ""),
            MetricsParam("неавторизованная главная", false, 1, null, ""),
            MetricsParam("выбор языка", false, 2, null, "")
        ), listOf(), "selectLanguage"
    )

    /**
     * The language value must be 0 to 3 characters long, so "ru" or "uz" matches while "русский"
     * (7 characters) does not. The same pattern is repeated in tapChangeLanguageSucces.
     */
    fun conditionUseLanguage(language: String) = Event(
        "conditionUseLanguage", listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("выбранный язык", false, 1, null, ""),
            MetricsParam(
                "language",
                true,
                2,
                validator = """^[ёЁaА-яЯaA-zZ\- ]{0,3}$""",
                format = "%s"
            )
        ), listOf(language), "selectLanguage"
    )

    /**
     * The language sits at index 2, before the fixed "продолжить" label at index 3. The values
     * list still holds just this one string.
     */
    fun tapChangeLanguageSucces(language: String) = Event(
        "tapChangeLanguageSucces", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("выбор языка", false, 1, null, ""),
            MetricsParam(
                "language",
                true,
                2,
                validator = """^[ёЁaА-яЯaA-zZ\- ]{0,3}$""",
                format = "%s"
            ),
            MetricsParam("продолжить", false, 3, null, "")
        ), listOf(language), "selectLanguage"
    )

    /**
     * This is a fixed-label tap with no runtime values.
     */
    fun tapEditLanguageClose() = Event(
        "tapEditLanguageClose", listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("выбор языка", false, 1, null, ""),
            MetricsParam("закрыть", false, 2, null, "")
        ), listOf(), "selectLanguage"
    )
}

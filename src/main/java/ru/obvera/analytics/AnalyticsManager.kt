package ru.obvera.analytics

/**
 * Абстрактный класс AnalyticsManager, обеспечивает отправку собранных событий
 */
abstract class AnalyticsManager {

    /**
     * Отчет о событии
     */
    abstract fun report(event: Event)

    /**
     * Отчет об уникальном событии
     */
    abstract fun reportUnique(event: Event, key: String = BASE_REPORT_UNIQUE_KEY)

    /**
     * Сброс состояния уникального события
     */
    abstract fun resetUnique(keys: List<String> = listOf(BASE_REPORT_UNIQUE_KEY))

    /**
     * BASE_REPORT_UNIQUE_KEY is shared by every reportUnique caller that omits a key. The default
     * resetUnique clears that one shared slot.
     */
    companion object {
        const val BASE_REPORT_UNIQUE_KEY = "BASE_REPORT_UNIQUE"
    }
}

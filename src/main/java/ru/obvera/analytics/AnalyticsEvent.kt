package ru.obvera.analytics

/**
 * Скелетная модель аналитического события, для отправки на сторону
 * определнных аналитических брокеров
 * @property eventName - уникальное наименование события
 * @property eventId - уникальный идентификатор события
 * @property eventParams - параметры события
 */
abstract class AnalyticsEvent(val eventName: String, val eventId: String) {
    /**
     * Null when the event has no parameters. formParamsString then returns an empty list, so the
     * dev message shows only "Параметры: ".
     */
    open val eventParams: Map<String, Any?>? = null
}

package ru.ixberix.migrant.data.prefs

/**
 * As a Set, the history keeps each query once and does not record order.
 */
interface FeedFilterPrefs {

    /** История последних запросов по фильтрации лент */
    var filterQueryHistory: Set<String>?

    /** Очистить историю сохранненых фильтров */
    fun clearHistory()

}

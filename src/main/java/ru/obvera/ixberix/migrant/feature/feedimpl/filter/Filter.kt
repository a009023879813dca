package ru.obvera.ixberix.migrant.feature.feedimpl.filter

/**
 * Фильтр ленты (чип над списком).
 * @property nameRes ключ локализованной строки с названием фильтра
 * @property isSelected признак выбранного фильтра; меняется на месте, без копирования
 */
abstract class Filter(
    val nameRes: String,
    var isSelected: Boolean = false
) {
    /**
     * Копия фильтра того же вида; без аргумента копия сохраняет текущую отметку.
     */
    abstract fun copy(isSelected: Boolean = this.isSelected): Filter
}

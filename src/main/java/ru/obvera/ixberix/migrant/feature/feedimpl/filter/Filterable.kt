package ru.obvera.ixberix.migrant.feature.feedimpl.filter

/**
 * Экран, к которому можно применить фильтры извне.
 */
interface Filterable {
    fun setFilter(param: FilterParam)
}

/*
 * A selectable filter tied to a list of counter types, whose copy changes only the selection flag
 * and keeps the name and types.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.filter

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

open class CounterFilter(
    nameRes: String,
    val types: List<CounterType>,
    isSelected: Boolean = false
) : Filter(nameRes, isSelected) {
    override fun copy(isSelected: Boolean): Filter =
        CounterFilter(nameRes, types, isSelected)

}

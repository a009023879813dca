/*
 * Counter filter subtype whose copy returns another DraftCounterFilter, so toggling selection
 * keeps the draft type for type checks.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.filter

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

class DraftCounterFilter(
    nameRes: String,
    types: List<CounterType>,
    isSelected: Boolean = false
) : CounterFilter(nameRes, types, isSelected) {
    override fun copy(isSelected: Boolean): Filter =
        DraftCounterFilter(nameRes, types, isSelected)
}

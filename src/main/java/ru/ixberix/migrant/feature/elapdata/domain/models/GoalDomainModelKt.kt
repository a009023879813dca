/*
 * Maps a goal to a search item, keeping id, title and selection but dropping isTop.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

fun GoalDomainModel.toSearchItemDomainModel() = SearchItemDomainModel(
    id = id,
    title = title,
    isSelected = isSelected
)

/*
 * Maps a region to a search item, keeping id, title and selection but dropping isTop.
 */
@file:JvmName("RegionDomainModelKt")

package ru.ixberix.migrant.feature.elapdata.domain.models

fun RegionDomainModel.toSearchItemDomainModel() =
    SearchItemDomainModel(
        id = this.id,
        title = this.title,
        this.isSelected
    )

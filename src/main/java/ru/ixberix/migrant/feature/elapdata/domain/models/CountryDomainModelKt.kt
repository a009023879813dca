/*
 * Converts a country into a search item. It keeps id, title and isSelected, and drops isTop.
 */
@file:JvmName("CountryDomainModelKt")

package ru.ixberix.migrant.feature.elapdata.domain.models

internal fun CountryDomainModel.toSearchItemDomainModel(): SearchItemDomainModel {
    return SearchItemDomainModel(id = id, title = title, isSelected = isSelected)
}

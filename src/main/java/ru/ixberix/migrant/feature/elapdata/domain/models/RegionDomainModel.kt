/*
 * Region entry that can be marked as selected and as top, keyed by id.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

data class RegionDomainModel(
    val id: String,
    val title: String,
    override val isSelected: Boolean = false,
    val isTop: Boolean = false,
) : Selectable

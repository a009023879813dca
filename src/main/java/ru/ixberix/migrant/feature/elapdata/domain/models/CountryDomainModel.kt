/*
 * Represents one country entry with an id and a title. It also carries the isSelected flag
 * required by Selectable and an isTop flag, and both flags default to false.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

data class CountryDomainModel(
    val id: String,
    val title: String,
    override val isSelected: Boolean = false,
    val isTop: Boolean = false
) : Selectable

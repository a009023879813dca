/*
 * Pairs a chosen value and its display title with the ElapItem type it belongs to.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

data class SelectedItemDomainModel(
    val type: ElapItem,
    val value: String,
    val title: String,
)

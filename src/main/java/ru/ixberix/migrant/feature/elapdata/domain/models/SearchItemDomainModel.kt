/*
 * Flat id, title and selection triple that regions are converted into for search.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

data class SearchItemDomainModel(
    val id: String,
    val title: String,
    val isSelected: Boolean,
)
